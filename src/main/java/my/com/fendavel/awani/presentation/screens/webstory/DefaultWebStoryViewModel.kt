/*
 * Serves the web story screen. It hands the fixed url to the view as a single-item stream and
 * turns view events into outputs: back-button presses and close clicks become BackOutput, and
 * clicked links become WebStoryOpenUrl. Both kinds of output go into a replay subject that
 * getOutput() returns, and the visible-flag and alert-dialog streams never emit.
 */
package my.com.fendavel.awani.presentation.screens.webstory

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.ReplaySubject
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

class DefaultWebStoryViewModel(
    scheduler: SchedulerProvider,
    private val url: String
) : BaseViewModel(scheduler), WebStoryViewModel {

    /**
     * Keeps only the latest output, so a subscriber that arrives after an event still receives the
     * most recent one.
     */
    private val output = ReplaySubject.createWithSize<WebStoryViewModel.WebStoryOutput>(1)
    private val router: WebStoryViewModel.WebStoryRouter = NoOpWebStoryRouter()

    override fun getViewData(): WebStoryViewModel.WebStoryViewData = object : WebStoryViewModel.WebStoryViewData {
        override fun observeVisible() = Observable.never<Boolean>()

        override fun observeAlertDialog() = Observable.never<AlertDialogModel>()

        // Each read builds a new just() stream that emits the url once and completes.
        override val url: Observable<String>
            get() = Observable.just(this@DefaultWebStoryViewModel.url)
    }

    override fun getOutput() = output

    /**
     * Each call assigns a fresh CompositeDisposable holding both subscriptions and returns it, so
     * the caller ends them by disposing the result.
     */
    override fun bind(viewEvent: WebStoryViewModel.WebStoryViewEvents): Disposable {
        disposables = CompositeDisposable()

        // Any back-press timestamp and any close click map to the same BackOutput, so both leave
        // the screen the same way.
        disposables.add(
            Observable.merge(viewEvent.observeTimestamp(), viewEvent.closeClicks)
                .map<WebStoryViewModel.WebStoryOutput> { WebStoryViewModel.WebStoryOutput.BackOutput }
                .bind(getOutput())
        )

        disposables.add(viewEvent.urlClicks.map(UrlEventMapper::invoke).bind(getOutput()))
        return disposables
    }
}
