/*
 * Shows the privacy policy screen and reacts to its view model's outputs. Back navigation and
 * acknowledgement close the flow, while a document selection starts a child documentation
 * coordinator. createPresentation must run first: it creates and stores the fragment and
 * subscribes to the output, and finish later relies on that stored fragment. The returned
 * ValueStream exposes closeSubject as the close signal and the view model's output as values.
 */
package my.com.fendavel.awani.presentation.screens.privacypolicy

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.commons.observables.disposedBy
import my.com.fendavel.awani.core.models.DocumentationModel
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.di.disposal.ScreenHost
import my.com.fendavel.awani.di.disposal.ValueStream
import my.com.fendavel.awani.di.navigation.UiNavigator
import my.com.fendavel.awani.presentation.screens.base.BaseCoordinator
import my.com.fendavel.awani.presentation.screens.documentation.DocumentationCoordinator

class PrivacyPolicyCoordinator(
    presentationComponent: AwaniComponent,
    navigationManager: UiNavigator,
    coordinatorManager: ScreenHost
): BaseCoordinator<PrivacyPolicyViewModel.PrivacyPolicyOutput>(presentationComponent, navigationManager, coordinatorManager) {

    private val closeSubject = PublishSubject.create<Unit>()

    /**
     * Cleared in finish, so a second close does not show the fragment again.
     */
    private var screen: PrivacyPolicyFragment? = null

    override fun createPresentation(): ValueStream<PrivacyPolicyViewModel.PrivacyPolicyOutput> {
        val screen = PrivacyPolicyScreenProvider(presentationComponent).createFragment()
        this.screen = screen
        navigateToView(screen)
        // If the fragment has no view model, nothing is subscribed and outputs never close the
        // screen.
        screen.viewModel
            ?.output?.subscribe({
                when (it) {
                    PrivacyPolicyViewModel.PrivacyPolicyOutput.NavigateBackOutput,
                    PrivacyPolicyViewModel.PrivacyPolicyOutput.AcknowledgedOutput -> {
                        finish()
                    }
                    is PrivacyPolicyViewModel.PrivacyPolicyOutput.DocumentOpenedOutput -> {

                        openDocumentation(it.document)
                    }
                }
            }, Throwable::printStackTrace)?.disposedBy(disposeBag)
        return object : ValueStream<PrivacyPolicyViewModel.PrivacyPolicyOutput> {
            override fun getUnitObservable(): Observable<Unit> = closeSubject
            override fun getValueObservable(): Observable<PrivacyPolicyViewModel.PrivacyPolicyOutput> =
                screen.viewModel?.output!!
        }
    }

    private fun finish() {
        // The close signal goes out before the stored fragment is cleared and shown.
        closeSubject.onNext(Unit)
        val currentScreen = screen
        screen = null
        if (currentScreen != null) {
            showFragment(currentScreen)
        }
    }

    private fun openDocumentation(document: DocumentationModel) = coordinate(DocumentationCoordinator(presentationComponent, navigationManager, coordinatorManager, document))

}
