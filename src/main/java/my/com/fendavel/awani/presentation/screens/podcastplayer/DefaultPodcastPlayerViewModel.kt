/*
 * Relays a podcast player view's user actions to a single command stream and feeds the view's
 * incoming data back to it as display state. In bind, the button, seek and close streams are each
 * mapped to a fixed PodcastPlayerOutput and sent into output. The media, progress and episode
 * streams are written into behavior subjects, which viewState exposes again as plain observables.
 * Every subscription made during one bind goes into a single composite, and bind returns that
 * composite so the caller can detach the view.
 */
package my.com.fendavel.awani.presentation.screens.podcastplayer

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

class DefaultPodcastPlayerViewModel(
    scheduler: SchedulerProvider,
    private val configRepository: ConfigRepository,
) :
    BaseViewModel(scheduler),
    PodcastPlayerViewModel {

    /**
     * Behavior subjects hand their latest value to each new subscriber, so a view that subscribes
     * again after a rebind gets the current media, title, progress and playing flag at once. Until
     * a first value arrives, they emit nothing.
     */
    private val currentMediaItemSubject = BehaviorSubject.create<PlayableMedia>()
    private val currentTitleSubject = BehaviorSubject.create<String>()
    private val playbackProgressSubject = BehaviorSubject.create<Pair<Long, Long>>()
    private val isPlayingSubject = BehaviorSubject.create<Boolean>()
    /**
     * Seeded with an empty list, so queue emits a value as soon as anyone subscribes, even before
     * bind has run.
     */
    private val episodesSubject = BehaviorSubject.createDefault<List<PlayableMedia>>(listOf())

    override val subjects: PodcastPlayerViewModel.PodcastPlayerNavigation =
        object : PodcastPlayerViewModel.PodcastPlayerNavigation {
            // closePlayer reads actionSignals only when called, so declaring it below subjects is
            // fine once construction has finished.
            override val closePlayer: PublishSubject<Unit>
                get() = actionSignals
        }

    /**
     * A publish subject keeps no history, so a close signal emitted before bind subscribes to it
     * is lost.
     */
    private val actionSignals = PublishSubject.create<Unit>()

    /**
     * Keeps only the newest command for late subscribers. For example, if play and then pause
     * arrive before anyone subscribes, a subscriber receives only PauseMedia.
     */
    override val output: ReplaySubject<PodcastPlayerViewModel.PodcastPlayerOutput> = ReplaySubject.createWithSize(1)

    override val viewState: PodcastPlayerViewModel.PodcastPlayerInputs =
        object : PodcastPlayerViewModel.PodcastPlayerInputs {
            // Never emits; no alert dialogs are shown from this screen
            private val alertDialogs: Observable<AlertDialogModel> = Observable.never()
            override fun observeAlertDialog(): Observable<AlertDialogModel> = alertDialogs
            // Never emits, so screen visibility is not driven by this view model.
            override fun observeVisible(): Observable<Boolean> = Observable.never()

            override val currentMediaItem: Observable<PlayableMedia>
                get() = currentMediaItemSubject

            override val title: Observable<String> get() = currentTitleSubject

            override val queue: Observable<List<PlayableMedia>> get() =
                episodesSubject

            override val playbackProgress: Observable<Pair<Long, Long>> get() =
                playbackProgressSubject

            override val isPlaying: Observable<Boolean> get() =
                isPlayingSubject
        }

    /**
     * Must be called before any command reaches output, because the subjects above are empty or
     * unfed until these subscriptions exist.
     */
    override fun bind(viewEvent: PodcastPlayerViewModel.PodcastPlayerActions): Disposable {
        disposables = CompositeDisposable()

        // The emitted value is ignored. Each tap simply becomes the matching singleton command, so
        // two taps produce two identical outputs.
        disposables.add(
            viewEvent.play
                .map<PodcastPlayerViewModel.PodcastPlayerOutput> { PodcastPlayerViewModel.PodcastPlayerOutput.PlayMedia }
                .bind(output)
        )
        disposables.add(
            viewEvent.pause
                .map<PodcastPlayerViewModel.PodcastPlayerOutput> { PodcastPlayerViewModel.PodcastPlayerOutput.PauseMedia }
                .bind(output)
        )
        disposables.add(
            viewEvent.playNext
                .map<PodcastPlayerViewModel.PodcastPlayerOutput> { PodcastPlayerViewModel.PodcastPlayerOutput.PlayNextMedia }
                .bind(output)
        )
        disposables.add(
            viewEvent.playPrevious
                .map<PodcastPlayerViewModel.PodcastPlayerOutput> { PodcastPlayerViewModel.PodcastPlayerOutput.PlayPreviousMedia }
                .bind(output)
        )
        disposables.add(
            viewEvent.forward10s
                .map<PodcastPlayerViewModel.PodcastPlayerOutput> { PodcastPlayerViewModel.PodcastPlayerOutput.Forward10s }
                .bind(output)
        )
        disposables.add(
            viewEvent.rewind10s
                .map<PodcastPlayerViewModel.PodcastPlayerOutput> { PodcastPlayerViewModel.PodcastPlayerOutput.Rewind10s }
                .bind(output)
        )
        disposables.add(
            viewEvent.showMoreEpisodes
                .map<PodcastPlayerViewModel.PodcastPlayerOutput> { PodcastPlayerViewModel.PodcastPlayerOutput.ShowMoreEpisodes }
                .bind(output)
        )
        // Unlike the other controls, this command carries the emitted seek value unchanged inside
        // Seek.
        disposables.add(
            viewEvent.seekPosition
                .map<PodcastPlayerViewModel.PodcastPlayerOutput> { PodcastPlayerViewModel.PodcastPlayerOutput.Seek(it) }
                .bind(output)
        )
        disposables.add(
            Observable.merge(viewEvent.close, viewEvent.observeTimestamp())
                .map<PodcastPlayerViewModel.PodcastPlayerOutput> { PodcastPlayerViewModel.PodcastPlayerOutput.ClosePlayer }
                .bind(output)
        )

        disposables.add(viewEvent.searchQuery
            .subscribe({
                currentTitleSubject.onNext(it)
            }, {
            }))

        // Each of these subscriptions has an empty error handler. An upstream error ends that one
        // feed without reaching the view, and its subject keeps the last value it held.
        disposables.add(viewEvent.playMedia
            .subscribe({
                currentMediaItemSubject.onNext(it)
            }, {
            }))

        disposables.add(viewEvent.progress
            .subscribe({
                playbackProgressSubject.onNext(it)
            }, {
            }))

        disposables.add(viewEvent.episodes
            .subscribe({
                episodesSubject.onNext(it)
            }, {
            }))

        disposables.add(viewEvent.observeRefreshing()
            .subscribe({
                isPlayingSubject.onNext(it)
            }, {
            }))

        // A close request pushed through the navigation input closes the player
        disposables.add(subjects.closePlayer
            .subscribe {
                output.onNext(PodcastPlayerViewModel.PodcastPlayerOutput.ClosePlayer)
            })

        disposables.add(
            viewEvent.deeplink
                .map<PodcastPlayerViewModel.PodcastPlayerOutput> { PodcastPlayerViewModel.PodcastPlayerOutput.ClosePlayer }
                .bind(output)
        )

        // Disposing the returned composite stops all forwarding. The subjects are not completed,
        // so their last values stay in place for a later bind.
        return disposables
    }
}
