/*
 * Defines the contact-us view model contract. The fragment supplies ViewEvents through set and
 * reads ViewData, while the coordinator listens to output, whose only case is NavigateBack.
 */
package my.com.fendavel.awani.presentation.screens.contactus

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface ContactUsViewModel : ScreenEvents {

    sealed class Output {
        object NavigateBack : Output()
    }

    interface ViewEvents: ScreenEvents.ToggleEvents {
        val viewAppear: Observable<Unit>
        val receiveDeeplink: Observable<DeeplinkModel>
        val pressBack:  Observable<Unit>
    }

    interface ViewData: ScreenEvents.DialogEvents {
        val connectionStatus: Observable<Boolean>
        val contactInformation: Observable<String>
    }

    /**
     * Returns the Disposable that holds every subscription made from the given events.
     */
    fun set(viewEvent: ViewEvents): Disposable
    val viewData: ViewData
    val output: Observable<Output>
}
