/*
 * Contract between a login web-view screen and its view-model: the view sends events in through
 * Inputs, and the view-model returns state streams in ViewState and results through output. Inputs
 * reach the view-model only through bind.
 */
package my.com.fendavel.awani.presentation.screens.ulmloginwebview

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents
import java.util.HashMap

interface UlmLoginContract: ScreenEvents {
    interface ViewMarker

    // Data flowing into the view
    interface ViewState: ScreenEvents.DialogEvents {
        val codeFound: Observable<Boolean>
        val errorMessages: Observable<String>
        val url: Observable<String>
    }

    // Data flowing into the view-model
    interface Inputs : ScreenEvents.ToggleEvents {
        val urlChanges: Observable<String>
        val retryClicks: Observable<Unit>
        val loadRequests: Observable<Pair<String, HashMap<String,String>>>
        val codeSubmissions: Observable<String>
        val backPressed: Observable<Unit>
        val loginSuccess: Observable<Unit>
    }

    // Data flowing out of the view-model
    sealed class Output {
        /**
         * Without an argument, the code is an empty string.
         */
        class UlmCodeOutput(val ulmCode: String = "") : Output()
    }

    val viewState: ViewState
    val output: Observable<Output>
    /**
     * Disposing the returned Disposable ends the subscriptions that bind makes.
     */
    fun bind(inputs: Inputs): Disposable
}
