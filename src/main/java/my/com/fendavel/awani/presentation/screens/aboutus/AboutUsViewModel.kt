/*
 * Defines the contract between the About Us screen and its view model. The view hands its click
 * and deeplink streams to bindEvents, reads the content to display from bindings, and carries out
 * the navigation commands that arrive on output.
 */
package my.com.fendavel.awani.presentation.screens.aboutus

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.DocumentationModel
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface AboutUsViewModel : ScreenEvents {

    /**
     * These are the navigation commands the screen carries out; NavigateToDocument holds the
     * document to open.
     */
    sealed class Output {
        object NavigateBack : Output()

        class NavigateToDocument(
            val document: DocumentationModel
        ) : Output()
    }


    interface ViewEvents : ScreenEvents.ToggleEvents {
        val userTermsClicks: Observable<Unit>
        val tncClicks: Observable<Unit>
        val aboutUsClicks: Observable<Unit>
        val privacyClicks: Observable<Unit>

        val deeplinkEvents: Observable<DeeplinkModel>

        val pressBackClicks: Observable<Unit>
    }


    interface Bindings : ScreenEvents.DialogEvents {
        val tncDocument: Observable<DocumentationModel>
        val versionStream: Observable<String>
        val privacyDocument: Observable<DocumentationModel>

        val loadingState: Observable<Boolean>
    }

    val output: Observable<Output>

    val bindings: Bindings

    /**
     * The caller keeps the returned Disposable and disposes it to stop reacting to the events it
     * passed in.
     */
    fun bindEvents(viewEvent: ViewEvents): Disposable
}
