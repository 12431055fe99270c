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
     * Each state subject keeps its latest value, so a view that subscribes after an update still
     * gets the current state.
     */
    private val currentMediaItemSubject = BehaviorSubject.create<PlayableMedia>()
    private val currentTitleSubject = BehaviorSubject.create<String>()
    private val playbackProgressSubject = BehaviorSubject.create<Pair<Long, Long>>()
    private val isPlayingSubject = BehaviorSubject.create<Boolean>()
    /**
     * Starts with an empty list, so episodes() emits an empty list before the first
     * episodesChanged value arrives.
     */
    private val episodesSubject = BehaviorSubject.createDefault<List<PlayableMedia>>(listOf())

    override val actions: PodcastPlayerViewModel.PodcastPlayerNavigation =
        object : PodcastPlayerViewModel.PodcastPlayerNavigation {
            // closePlayer() reads actionSignals only when called, so declaring it below actions is
            // fine once construction has finished.
            override fun closePlayer(): PublishSubject<Unit> = actionSignals
        }

    private val actionSignals = PublishSubject.create<Unit>()

    /**
     * Replays the last Output to each new subscriber, so a view that subscribes late still
     * receives the most recent command, ClosePlayer included.
     */
    override val output: ReplaySubject<PodcastPlayerViewModel.Output> = ReplaySubject.create(1)

    override val viewState: PodcastPlayerViewModel.PodcastPlayerInputs =
        object : PodcastPlayerViewModel.PodcastPlayerInputs {
            // Never emits; no alert dialogs are shown from this screen
            private val alertDialogs: Observable<AlertDialogModel> = Observable.never()

            override val currentMediaItem: Observable<PlayableMedia>
                get() = currentMediaItemSubject

            override fun currentTitle(): Observable<String> = currentTitleSubject

            override fun episodes(): Observable<List<PlayableMedia>> =
                episodesSubject

            override fun playbackProgress(): Observable<Pair<Long, Long>> =
                playbackProgressSubject

            override fun isPlaying(): Observable<Boolean> =
                isPlayingSubject
        }

    /**
     * Every call builds a new CompositeDisposable. The caller owns the returned Disposable, and
     * disposing it ends every binding made here.
     */
    override fun set(viewEvent: PodcastPlayerViewModel.PodcastPlayerActions): Disposable {
        disposables = CompositeDisposable()

        disposables.add(
            viewEvent.pressPlayButton()
                .map<PodcastPlayerViewModel.Output> { PodcastPlayerViewModel.Output.PlayMedia }
                .bind(output)
        )
        disposables.add(
            viewEvent.pressPauseButton()
                .map<PodcastPlayerViewModel.Output> { PodcastPlayerViewModel.Output.PauseMedia }
                .bind(output)
        )
        disposables.add(
            viewEvent.pressNextButton()
                .map<PodcastPlayerViewModel.Output> { PodcastPlayerViewModel.Output.PlayNextMedia }
                .bind(output)
        )
        disposables.add(
            viewEvent.pressPreviousButton()
                .map<PodcastPlayerViewModel.Output> { PodcastPlayerViewModel.Output.PlayPreviousMedia }
                .bind(output)
        )
        disposables.add(
            viewEvent.pressForward10s()
                .map<PodcastPlayerViewModel.Output> { PodcastPlayerViewModel.Output.Forward10s }
                .bind(output)
        )
        disposables.add(
            viewEvent.pressRewind10s()
                .map<PodcastPlayerViewModel.Output> { PodcastPlayerViewModel.Output.Rewing10s }
                .bind(output)
        )
        disposables.add(
            viewEvent.pressMoreEpisodes()
                .map<PodcastPlayerViewModel.Output> { PodcastPlayerViewModel.Output.ShowMoreEpisodes }
                .bind(output)
        )
        disposables.add(
            viewEvent.seeked()
                .map<PodcastPlayerViewModel.Output> { PodcastPlayerViewModel.Output.Seek(it) }
                .bind(output)
        )
        // Pressing close and dismissing the player lead to the same ClosePlayer output.
        disposables.add(
            Observable.merge(viewEvent.pressCloseButton(), viewEvent.dismissPlayer())
                .map<PodcastPlayerViewModel.Output> { PodcastPlayerViewModel.Output.ClosePlayer }
                .bind(output)
        )

        // The error handler is empty, so an error ends this binding without any signal and the
        // subject keeps its last value. The same applies to the bindings below.
        disposables.add(viewEvent.titleChanged()
            .subscribe({
                currentTitleSubject.onNext(it)
            }, {
            }))

        disposables.add(viewEvent.currentMediaItemChanged()
            .subscribe({
                currentMediaItemSubject.onNext(it)
            }, {
            }))

        disposables.add(viewEvent.playbackProgressChanged()
            .subscribe({
                playbackProgressSubject.onNext(it)
            }, {
            }))

        disposables.add(viewEvent.episodesChanged()
            .subscribe({
                episodesSubject.onNext(it)
            }, {
            }))

        disposables.add(viewEvent.isPlayingChanged()
            .subscribe({
                isPlayingSubject.onNext(it)
            }, {
            }))

        // A close request pushed through the navigation input closes the player
        disposables.add(actions.closePlayer()
            .subscribe {
                output.onNext(PodcastPlayerViewModel.Output.ClosePlayer)
            })

        // Receiving a deeplink closes the player.
        disposables.add(
            viewEvent.receiveDeeplink()
                .map<PodcastPlayerViewModel.Output> { PodcastPlayerViewModel.Output.ClosePlayer }
                .bind(output)
        )

        return disposables
    }
}
