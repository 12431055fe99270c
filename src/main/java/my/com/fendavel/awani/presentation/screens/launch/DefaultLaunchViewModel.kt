/*
 * Picks a route for the launch screen from the first deep-link string the view sends: either ask
 * for a store rating or continue into the app. bind subscribes to queries and pushes Unit into one
 * of two subjects, which signals() exposes as retries and refreshes. Those subjects do not replay,
 * so the view must subscribe to signals() before bind's sources emit. Each bind call replaces
 * disposables with a new CompositeDisposable.
 */
package my.com.fendavel.awani.presentation.screens.launch

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

class DefaultLaunchViewModel(
    scheduler: SchedulerProvider,
    private val configRepository: ConfigRepository,
    private val analyticsService: AppViewCallbacks
) : BaseViewModel(scheduler), LaunchContract {

    /**
     * rateMeSubject backs retries() and continueSubject backs refreshes().
     */
    private val rateMeSubject: PublishSubject<Unit> = PublishSubject.create()
    private val continueSubject: PublishSubject<Unit> = PublishSubject.create()

    override fun signals(): LaunchContract.LaunchEvents =
        object : LaunchContract.LaunchEvents {
            override fun retries(): PublishSubject<Unit> = rateMeSubject
            override fun refreshes(): PublishSubject<Unit> = continueSubject
            // This screen never emits dialog or visibility events.
            override fun observeAlertDialog(): Observable<AlertDialogModel> = Observable.never()
            override fun observeVisible(): Observable<Boolean> = Observable.never()
        }

    override fun bind(viewEvent: LaunchContract.LaunchInput): Disposable {
        disposables = CompositeDisposable()

        // Only the first query counts; if it equals the rate-me link, analytics is notified and
        // retries emits.
        disposables.add(viewEvent.queries()
            .take(1)
            .filter { it.isNotBlank() && it == "awani://rateme" }
            .subscribe({
                analyticsService.onNotificationsRefreshed()
                rateMeSubject.onNext(Unit)
            }, {

            }))

        // Continue once the delay read from the config has elapsed
        disposables.add(Observable.zip(viewEvent.queries()
            .take(1)
            .filter { it.isBlank() || it != "awani://rateme" },
            configRepository.getPlaybackCount()
                .flatMap {
                    Observable.timer(it.toLong(), TimeUnit.MILLISECONDS)
                }, BiFunction<String, Long, Unit> { _, _ -> Unit })
            .observeOn(scheduler.mainThread())
            .subscribe({
                continueSubject.onNext(Unit)
            }, { }))

        return disposables
    }
}
