/*
 * Holds the comments screen's streams: view back events become a replayed Back result, and the
 * inputs supply the URL to load plus dialog and visibility streams. bindViewEvents replaces the
 * base disposables on each call. inputs() resets the URL subject to the constructor URL, so every
 * call restarts the URL stream with that URL.
 */
package my.com.fendavel.awani.presentation.screens.comments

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

class CommentsViewModel(schedulerProvider: SchedulerProvider, private val url: String)
    : BaseViewModel(schedulerProvider), CommentsContract {

    private var loadUrlViewData: BehaviorSubject<String> = BehaviorSubject.create()

    private val feedUrlInputSubject = PublishSubject.create<String>()
    private val events: CommentsContract.Events = object : CommentsContract.Events {
        private val subject = this@CommentsViewModel.feedUrlInputSubject
    }

    /**
     * With a replay size of one, a subscriber that arrives after a back press still receives that
     * Back.
     */
    private val output0 = ReplaySubject.createWithSize<CommentsContract.CommentsResult>(1)
    private val loadingSubject = BehaviorSubject.createDefault(false)

    override val output: ReplaySubject<CommentsContract.CommentsResult>
        get() = output0

    override fun bindViewEvents(viewEvent: CommentsContract.ViewEvents): Disposable {
        // A fresh CompositeDisposable on each bind; the fragment adds the returned one to its own
        // bag.
        disposables = CompositeDisposable()

        disposables.add(
                Observable.merge(viewEvent.observeTimestamp(), viewEvent.backClicks())
                        .map<CommentsContract.CommentsResult> { CommentsContract.CommentsResult.Back }
                        .bind(output)
        )

        return disposables
    }

    override fun inputs(): CommentsContract.Inputs {
        loadUrlViewData = BehaviorSubject.createDefault(url)
        return object : CommentsContract.Inputs {
            override fun observeAlertDialog(): Observable<AlertDialogModel> = alertDialogSubject

            override fun observeVisible(): Observable<Boolean> = loadingSubject

            // New subscribers get the constructor URL first, then any URL pushed to
            // feedUrlInputSubject.
            override fun observeUrls(): Observable<String> = loadUrlViewData.mergeWith(feedUrlInputSubject)
        }
    }
}
