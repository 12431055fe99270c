/*
 * Runs the About Us screen. It builds the fragment with the deeplink, shows it and turns its view
 * model's output into navigation. A back output emits on backSubject and passes the fragment to
 * showFragment, while a document output starts a child DocumentationCoordinator. The returned
 * ValueStream exposes backSubject as its unit stream and the view model output as its value
 * stream, and the output subscription lives in disposeBag.
 */
package my.com.fendavel.awani.presentation.screens.aboutus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.DocumentationModel
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator
import my.com.fendavel.awani.presentation.screens.documentation.DocumentationCoordinator
import my.com.fendavel.awani.presentation.screens.documentation.DocumentationScreen

class AboutUsCoordinator(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost,
    private val deeplinkModel: DeeplinkModel
) : BaseCoordinator<AboutUsViewModel.Output>(presentationComponent, navigationManager, coordinatorManager) {

    private var fragment: AboutUsFragment? = null
    private val backSubject = PublishSubject.create<Unit>()

    /**
     * The field is cleared before showFragment runs, so a second back output still emits on
     * backSubject but passes nothing to showFragment.
     */
    private fun dismissFragment() {
        backSubject.onNext(Unit)
        val fragment = this.fragment
        this.fragment = null
        fragment?.let {
            showFragment(it)
        }
    }

    /**
     * The child coordinator's output stream is returned, but the caller in createPresentation does
     * not use it.
     */
    private fun createDocumentationCoordinator(model: DocumentationModel): ValueStream<DocumentationScreen.Output> {
        val coordinator = DocumentationCoordinator(presentationComponent, navigationManager, coordinatorManager, model)
        return coordinate(coordinator)
    }

    override fun createPresentation(): ValueStream<AboutUsViewModel.Output> {
        val fragment = AboutUsFragmentComponent(presentationComponent, deeplinkModel)
            .createFragment()
        this.fragment = fragment
        navigateToView(fragment)
        fragment.viewModel?.output?.subscribe {
            when (it) {
                AboutUsViewModel.Output.NavigateBack -> {
                    dismissFragment()
                }
                is AboutUsViewModel.Output.NavigateToDocument ->{
                    createDocumentationCoordinator(it.document)
                }
            }
        }?.disposedBy(disposeBag)
        return object : ValueStream<AboutUsViewModel.Output> {
            override fun getUnitObservable(): Observable<Unit> = backSubject
            // Reading the value stream requires the fragment's view model to exist at that moment,
            // or the !! throws.
            override fun getValueObservable(): Observable<AboutUsViewModel.Output> = fragment.viewModel?.output!!
        }
    }
}
