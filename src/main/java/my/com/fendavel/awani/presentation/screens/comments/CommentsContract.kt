/*
 * Declares the comments screen's contract: the view supplies back streams, the view model supplies
 * URL and dialog inputs, and a result stream reports what ended the screen.
 */
package my.com.fendavel.awani.presentation.screens.comments

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface CommentsContract : ScreenEvents {
    fun bindViewEvents(viewEvent: ViewEvents): Disposable
    fun inputs(): Inputs
    val output: Observable<CommentsResult>

    /**
     * Back is the only result, so every emitted result means leave.
     */
    sealed class CommentsResult {
        object Back : CommentsResult()
    }

    interface ViewEvents : ScreenEvents.ToggleEvents {
        fun backClicks(): Observable<Unit>
    }

    interface Events

    interface Inputs : ScreenEvents.DialogEvents {
        fun observeUrls(): Observable<String>
    }
}
