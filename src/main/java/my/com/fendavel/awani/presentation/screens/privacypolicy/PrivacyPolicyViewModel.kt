/*
 * Defines the contract between the privacy policy view, its view model and the coordinator. It
 * covers the events the view supplies, the outputs the view model emits and the bind call that
 * connects them.
 */
package my.com.fendavel.awani.presentation.screens.privacypolicy

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.DocumentationModel
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface PrivacyPolicyViewModel : ScreenEvents {
    val output: Observable<PrivacyPolicyOutput>

    //Inputs and Outputs
    interface ViewModelMarker

    /**
     * Sealed, so the coordinator's when over outputs is checked for completeness at compile time.
     */
    sealed class PrivacyPolicyOutput {
        object NavigateBackOutput : PrivacyPolicyOutput()
        object AcknowledgedOutput : PrivacyPolicyOutput()
        class DocumentOpenedOutput(val document: DocumentationModel) : PrivacyPolicyOutput()
    }

    interface PrivacyPolicyViewEvents: ScreenEvents.ToggleEvents {
        val acknowledgeClicks: Observable<Unit>
        val deeplinks: Observable<DeeplinkModel>
        val textActionClicks: Observable<TextActionType>
    }

    enum class TextActionType {
        PRIVACYPOLICY,
        TERMSANDCONDITIONS,
        PRIVACYNOTICE,
        DISCLAIMER,
        USERTERMS
    }

    /**
     * The returned disposable owns the subscriptions made from the view events; disposing it stops
     * them.
     */
    infix fun bind(viewEvent: PrivacyPolicyViewEvents): Disposable
}
