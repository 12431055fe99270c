/*
 * Backs the login/register web screen by handing the start URL to the fragment and turning the
 * fragment's events into outputs for the coordinator. Back presses, close clicks and received sid
 * values arrive through set and are mapped into outputSubject, which keeps the latest output for
 * late subscribers. Each call to set replaces the shared disposables container.
 */
package my.com.fendavel.awani.presentation.screens.loginregister

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

class DefaultLoginRegisterViewModel(
        scheduler: SchedulerProvider
        , private val url: String
) : BaseViewModel(scheduler), LoginRegisterViewModel {
    private val urlInput: PublishSubject<String> = PublishSubject.create()

    private var openUrlSubject: BehaviorSubject<String> = BehaviorSubject.create()
    /**
     * Replay size 1 keeps only the latest output. For example, after NavigateBack and then
     * SidReceived, a new subscriber sees only SidReceived.
     */
    private val outputSubject: ReplaySubject<LoginRegisterViewModel.Output> = ReplaySubject.create(1)
    private val actionsHandler: LoginRegisterViewModel.LoginRegisterActions = object : LoginRegisterViewModel.LoginRegisterActions {}

    override val viewState: LoginRegisterViewModel.LoginRegisterViewState
        get() {
            // Each read of viewState replaces the subject with one seeded with url, so every
            // subscriber to the returned url stream gets the start URL at once.
            openUrlSubject = BehaviorSubject.createDefault(url)
            return object : LoginRegisterViewModel.LoginRegisterViewState {
                override fun observeAlertDialog(): Observable<AlertDialogModel> = Observable.never()
                override fun observeVisible(): Observable<Boolean> = Observable.never()
                override val url: Observable<String>
                    get() = openUrlSubject.mergeWith(urlInput)
            }
        }

    override val output: ReplaySubject<LoginRegisterViewModel.Output>
        get() = outputSubject

    override fun set(viewEvent: LoginRegisterViewModel.LoginRegisterViewEvents): Disposable {
        disposables = CompositeDisposable().apply {

            // Back-press timestamps and close clicks both end the screen, so either one maps to
            // NavigateBack whatever its value.
            add(
                    Observable.merge(viewEvent.observeTimestamp(), viewEvent.closeClicks).map {
                        mapToNavigateBack(it)
                    }.bind(output)
            )

            add(
                    viewEvent.receivedSid().observeOn(scheduler.mainThread()).map {
                        mapToSidReceived(it)
                    }.bind(output)
            )
        }

        return disposables
    }

    private fun mapToNavigateBack(it : Any): LoginRegisterViewModel.Output = LoginRegisterViewModel.Output.NavigateBack

    private fun mapToSidReceived(it: String): LoginRegisterViewModel.Output = LoginRegisterViewModel.Output.SidReceived(it)
}
