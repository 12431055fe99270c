/*
 * Defines the login/register screen contract: the URL comes in through viewState, fragment events
 * come in through set, and NavigateBack or SidReceived goes out through output.
 */
package my.com.fendavel.awani.presentation.screens.loginregister

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import my.com.fendavel.awani.presentation.screens.base.ScreenEvents

interface LoginRegisterViewModel : ScreenEvents {

    sealed class Output {
        object NavigateBack : Output()
        /**
         * sid is private, so subscribers can tell this case apart but cannot read the value from
         * it.
         */
        class SidReceived(private val sid: String) : Output()
    }

    interface LoginRegisterViewState : ScreenEvents.DialogEvents {
        val url : Observable<String>
    }

    interface LoginRegisterViewEvents : ScreenEvents.ToggleEvents {
        val closeClicks: Observable<Unit>
        fun receivedSid(): Observable<String>
    }

    fun set(viewEvent: LoginRegisterViewEvents) : Disposable

    interface LoginRegisterActions

    val viewState : LoginRegisterViewState

    val output: Observable<Output>
}
