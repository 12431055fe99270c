/*
 * Turns mini player view events into player commands and hands the station name and media item
 * back to the view as state. bindInputs maps play, pause, frame and close taps onto one output
 * subject. It copies the name and item streams into subjects that the state object reads. Those
 * subjects only get values once bindInputs has run, and the state's alert dialog and visibility
 * streams never emit.
 */
package my.com.fendavel.awani.presentation.screens.miniplayer

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.ReplaySubject
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.environment.EnvironmentProvider
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

class DefaultMiniPlayerViewModel(scheduler: SchedulerProvider,
                                 private val environmentService: EnvironmentProvider) : BaseViewModel(scheduler), MiniPlayerViewModel {

    /**
     * Size one means a subscriber that arrives late still gets the most recent command, and
     * nothing older.
     */
    override val output: ReplaySubject<MiniPlayerViewModel.MiniPlayerOutput> = ReplaySubject.createWithSize<MiniPlayerViewModel.MiniPlayerOutput>(1)
    private val callbacks = DefaultCallbacks()
    private val mediaTitleSubject = BehaviorSubject.create<String>()
    private val mediaItemSubject = BehaviorSubject.create<PlayableMedia>()

    override fun bindInputs(viewEvent: MiniPlayerViewModel.MiniPlayerInput): Disposable {
        // Each call replaces the previous set of subscriptions. The caller disposes the returned
        // set to unbind.
        disposables = CompositeDisposable()

        disposables += viewEvent.playTaps.map<MiniPlayerViewModel.MiniPlayerOutput> {
            MiniPlayerViewModel.MiniPlayerOutput.Play
        }.bind(output)

        disposables += viewEvent.pauseTaps.map<MiniPlayerViewModel.MiniPlayerOutput> {
            MiniPlayerViewModel.MiniPlayerOutput.Pause
        }.bind(output)

        disposables += viewEvent.playerFrameTaps.map<MiniPlayerViewModel.MiniPlayerOutput> {
            MiniPlayerViewModel.MiniPlayerOutput.OpenPlayer
        }.bind(output)


        // The empty error handler means an upstream error ends only this relay. The subject is not
        // terminated, so state keeps its last value.
        disposables += viewEvent.stationNameStream
                .subscribe(
                        { mediaTitleSubject.onNext(it) },
                        {}
                )

        disposables += viewEvent.mediaItemStream
                .subscribe(
                        { mediaItemSubject.onNext(it)  },
                        {}
                )

        disposables += viewEvent.closeTaps.map<MiniPlayerViewModel.MiniPlayerOutput> {
            MiniPlayerViewModel.MiniPlayerOutput.Close
        }.bind(output)

        return disposables
    }

    /**
     * Every access builds a new state object, but each one reads the same two subjects.
     */
    override val state: MiniPlayerViewModel.MiniPlayerState
        get() = object: MiniPlayerViewModel.MiniPlayerState {
            override val playbackStateStream: Observable<String>
                get() = mediaTitleSubject
            private val alertDialogs: Observable<AlertDialogModel> = Observable.never()
            override fun observeAlertDialog(): Observable<AlertDialogModel> = alertDialogs
            override fun observeVisible(): Observable<Boolean> = Observable.never()
            override val currentMediaItem: Observable<PlayableMedia>
                get() = mediaItemSubject
        }

    fun getCallbacks(): MiniPlayerViewModel.MiniPlayerDelegate {
        return callbacks
    }

    private class DefaultCallbacks: MiniPlayerViewModel.MiniPlayerDelegate

}
