/*
 * Declares the contract between the documentation screen's view and its view model. The view
 * supplies Inputs streams, and the view model exposes State streams and a stream of Output events.
 * bindViewEvents links the inputs to the view model and returns the Disposable that ends that
 * link.
 */
package my.com.fendavel.awani.presentation.screens.documentation

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.DocumentationModel
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface DocumentationScreen: ScreenEvents {

    /**
     * Exposes a PublishSubject, so a subscriber only receives documents pushed after it attaches.
     */
    interface DocumentSource {
        val documentSubject: PublishSubject<DocumentationModel>
    }

    interface State: ScreenEvents.DialogEvents {
        val url: Observable<String>

        fun observeConnected(): Observable<Boolean>
    }

    interface Inputs: ScreenEvents.ToggleEvents {
        fun observeDeeplink(): Observable<DeeplinkModel>

        fun observeCloseClicks(): Observable<Unit>

        fun observeLinks(): Observable<String>

        fun observeLoading(): Observable<Boolean>
    }

    sealed class Output {
        object Loading: Output()

        class OpenUrl(val url: String): Output()
    }

    val state: State

    val output: Observable<Output>

    fun bindViewEvents(inputs: Inputs): Disposable?

}
