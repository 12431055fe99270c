/*
 * Puts one documentation entry on screen and turns its view model's outputs into navigation.
 * createPresentation builds the fragment, shows it, then subscribes to the view model's output,
 * and that subscription is disposed with disposeBag. The returned ValueStream gives closeSubject
 * as the unit stream and the view model's output as the value stream. finish signals the close
 * through closeSubject and then releases the held fragment.
 */
package my.com.fendavel.awani.presentation.screens.documentation

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.DocumentationModel
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator

/**
 * Shows one documentation entry. Output.Loading (close or back) ends it, OpenUrl opens the link
 * outside the app.
 */
class DocumentationCoordinator(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost,
    private val documentation: DocumentationModel
) : BaseCoordinator<DocumentationScreen.Output>(presentationComponent, navigationManager, coordinatorManager) {

    /**
     * Emits once for each finish call; callers read it through the ValueStream's unit observable.
     */
    private val closeSubject = PublishSubject.create<Unit>()

    /**
     * Set by createPresentation and cleared by finish, so only the first finish after a
     * presentation reaches showFragment.
     */
    private var fragment: DocumentationFragment? = null

    override fun createPresentation(): ValueStream<DocumentationScreen.Output> {
        val fragment = DocumentationFragmentProvider(presentationComponent, documentation).createFragment()
        this.fragment = fragment
        navigateToView(fragment)
        // The safe calls mean no output is subscribed when the fragment has no view model at this
        // point.
        fragment.viewModel?.output?.subscribe({
            when (it) {
                // Loading comes from the close button or a back press and ends the screen; OpenUrl
                // passes the link to showConfirm with an empty second argument.
                DocumentationScreen.Output.Loading -> finish()
                is DocumentationScreen.Output.OpenUrl -> navigationManager.showConfirm(it.url, "")
            }
        }, Throwable::printStackTrace)?.disposedBy(disposeBag)
        return object : ValueStream<DocumentationScreen.Output> {
            override fun getUnitObservable(): Observable<Unit> = closeSubject
            override fun getValueObservable(): Observable<DocumentationScreen.Output> = fragment.viewModel?.output!!
        }
    }

    /**
     * closeSubject emits before the fragment is released. A second call emits again but finds
     * fragment null, so it skips showFragment.
     */
    private fun finish() {
        closeSubject.onNext(Unit)
        val currentFragment = fragment
        fragment = null
        if (currentFragment != null) {
            showFragment(currentFragment)
        }
    }
}
