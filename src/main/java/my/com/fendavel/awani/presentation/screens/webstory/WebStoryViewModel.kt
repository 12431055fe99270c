/*
 * Declares the web story contract. The view receives the url to load through view data and sends
 * close clicks, back-press timestamps and clicked urls to bind(). The coordinator reads BackOutput
 * or WebStoryOpenUrl from getOutput().
 */
package my.com.fendavel.awani.presentation.screens.webstory

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface WebStoryViewModel : ScreenEvents {
    interface WebStoryViewData : ScreenEvents.DialogEvents {
        val url : Observable<String>
    }

    interface WebStoryViewEvents : ScreenEvents.ToggleEvents {
        val closeClicks : Observable<Unit>
        val urlClicks : Observable<String>
    }

    sealed class WebStoryOutput{
        object BackOutput : WebStoryOutput()
        class WebStoryOpenUrl(val url: String) : WebStoryOutput()
    }

    interface WebStoryRouter {

    }

    fun getOutput(): Observable<WebStoryOutput>

    fun bind(viewEvents: WebStoryViewEvents): Disposable

    fun getViewData() : WebStoryViewData
}
