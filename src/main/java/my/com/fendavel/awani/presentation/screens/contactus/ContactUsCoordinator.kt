/*
 * Builds and shows the contact-us screen, then turns its view model's NavigateBack output into a
 * dismissal. createPresentation must run first. It stores the fragment, navigates to it and
 * subscribes to the view model output, and dismiss relies on that stored fragment. The returned
 * stream signals dismissal through dismissSubject and re-exposes the view model's output.
 */
package my.com.fendavel.awani.presentation.screens.contactus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator

class ContactUsCoordinator(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost,
    private val deeplinkModel: DeeplinkModel
) : BaseCoordinator<ContactUsViewModel.Output>(presentationComponent, navigationManager, coordinatorManager) {

    private var fragment: ContactUsFragment? = null
    private val dismissSubject = PublishSubject.create<Unit>()

    /**
     * Emits on dismissSubject before handing the fragment off. Because the field is cleared first,
     * a second NavigateBack still emits but finds null and skips showFragment.
     */
    private fun dismiss() {
        dismissSubject.onNext(Unit)
        val current = fragment
        fragment = null
        current?.let { showFragment(it) }

    }

    override fun createPresentation(): ValueStream<ContactUsViewModel.Output> {
        val b = ContactUsFragmentBuilder(presentationComponent, deeplinkModel).createFragment()
        fragment = b
        navigateToView(b)
        b.viewModel?.output?.subscribe {
             when (it) {
                ContactUsViewModel.Output.NavigateBack -> dismiss()
            }
        }?.disposedBy(disposeBag)
        return object : ValueStream<ContactUsViewModel.Output>{
            override fun getUnitObservable(): Observable<Unit> = dismissSubject
            // Throws if the fragment has no view model, because !! is applied each time this
            // getter runs.
            override fun getValueObservable(): Observable<ContactUsViewModel.Output> = b.viewModel?.output!!
        }
    }
}
