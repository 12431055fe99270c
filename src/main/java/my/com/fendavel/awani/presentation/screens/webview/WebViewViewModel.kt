/*
 * Declares the contract between WebViewFragment and its view model. connect takes a set of input
 * streams and returns a Disposable for the wiring, and the fragment subscribes to the output
 * streams to load pages.
 */
package my.com.fendavel.awani.presentation.screens.webview

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface WebViewViewModel : ScreenEvents {
    val viewOutputs: WebViewOutputs

    val output: Observable<WebViewState>

    /**
     * The caller owns the returned Disposable and must dispose it to stop processing inputs.
     */
    fun connect(inputs: WebViewInputs): Disposable

    interface WebViewEvent

    interface WebViewInputs : ScreenEvents.ToggleEvents {
        val closeEvents: Observable<Unit>
        val deeplinks: Observable<DeeplinkModel>
        val closeClicks: Observable<Unit>
        val urlEvents: Observable<String>
    }

    interface WebViewOutputs : ScreenEvents.DialogEvents {
        val loadingStates: Observable<Boolean>
        val url: Observable<String>
        val redirects: Observable<String>
    }

    /**
     * Each state is a singleton object, so states can be compared by identity.
     */
    sealed class WebViewState {
        object IDLE : WebViewState()
        object NavigateBack : WebViewState()
    }
}
