/*
 * Defines the loading screen's contract. The fragment feeds user and system events in through
 * bindEvents and reads display streams from viewState, while the caller listens on output to learn
 * where the flow goes next.
 */
package my.com.fendavel.awani.presentation.screens.loading

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface LoadingViewModel : ScreenEvents {
    /**
     * The screen's results: OpenUrl carries a URL to open, while Completed and Dismissed carry no
     * data.
     */
    sealed class LoadingOutput {
        class OpenUrl(val url: String) : LoadingOutput()
        object Completed : LoadingOutput()
        object Dismissed : LoadingOutput()
    }

    interface LoadingViewState : ScreenEvents.DialogEvents {
        val landingTitle: Observable<String>
        val placeholderColors: Observable<List<String>>
        val statusText: Observable<String>
        val showAlertDialog: Observable<AlertDialogModel>
    }

    interface LoadingViewEvents : ScreenEvents.ToggleEvents {
        val retries: Observable<Unit>
        val deeplinks: Observable<DeeplinkModel>
        val connectivity: Observable<Boolean>
        val alertDialogs: Observable<AlertDialogModel>
    }

    val viewState: LoadingViewState
    val output: Observable<LoadingOutput>

    /**
     * The returned Disposable ends the bindings made here.
     */
    fun bindEvents(viewEvents: LoadingViewEvents): Disposable

    interface LoadingActions
}
