package my.com.fendavel.awani.presentation.screens.podcastcontainer

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.core.models.PodcastModel
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

class DefaultPodcastContainerViewModel(
    schedulerProvider: SchedulerProvider,
    private val analyticsService: AppViewCallbacks
) : BaseViewModel(schedulerProvider), PodcastContainerViewModel {

    /**
     * Kept outside bind and never reset, so only the first back event in this view model's
     * lifetime shows the player, even across rebinds.
     */
    private var playerShown: Boolean = false

    /**
     * These are PublishSubjects, so events pushed before bind subscribes are dropped, not queued.
     */
    override val input: PodcastContainerViewModel.Input = object : PodcastContainerViewModel.Input {
        override val adjustBottomSheetHeight: PublishSubject<Unit> = PublishSubject.create()
        override val playAudioClip: PublishSubject<Pair<List<PlayableMedia>, Int>> =
            PublishSubject.create()
        override val resumeAudioClip: PublishSubject<Unit> = PublishSubject.create()
        override val delegateNavigateBack: PublishSubject<Unit> = PublishSubject.create()
        override val currentScreenName: PublishSubject<String> = PublishSubject.create()
        override val podcastSelections: PublishSubject<PodcastModel> = PublishSubject.create()
        override val scrollToTop: PublishSubject<Unit> = PublishSubject.create()
        override val pauseAudioClip: PublishSubject<Unit> = PublishSubject.create()
        override val setHeaderImageUrl: PublishSubject<String> = PublishSubject.create()
        override val openFullScreenPodcastPlayer: PublishSubject<Unit> =
            PublishSubject.create()
        override val handleDeeplinkWhileActive: PublishSubject<DeeplinkModel> = PublishSubject.create()
    }
    /**
     * A ReplaySubject replays every output since creation to each new subscriber, ShowPlayer
     * included, and keeps all of them.
     */
    override val output: ReplaySubject<PodcastContainerViewModel.Output> = ReplaySubject.create()

    /**
     * Each call builds a fresh CompositeDisposable and returns it; the caller disposes it to end
     * all of these subscriptions.
     */
    override fun bind(viewEvent: PodcastContainerViewModel.ViewEvent): Disposable {
        disposables = CompositeDisposable()
        // The empty error handler keeps an analytics failure from crashing, but that failure ends
        // this subscription, so later selections go untracked.
        disposables.add(
            input.podcastSelections.subscribe(
                analyticsService::onPodcastSelected
            ) { }
        )

        // The first event shows the player, later ones hide it
        disposables.add(
            viewEvent.backEvents
                .subscribe({
                    if (!playerShown) {
                        output.onNext(PodcastContainerViewModel.Output.ShowPlayer)
                        playerShown = true
                    } else
                        output.onNext(PodcastContainerViewModel.Output.HidePlayer)
                }) {}
        )

        disposables.add(viewEvent.pressBackButton().map { PodcastContainerViewModel.Output.NavigateBack } bind2 output)
        // The list and the Int are passed to PlayAudioClip in the same order they arrive in the
        // pair.
        disposables.add(input.playAudioClip.map {
            PodcastContainerViewModel.Output.PlayAudioClip(
                it.first, it.second
            )
        } bind2 output)
        disposables.add(input.pauseAudioClip.map {
            PodcastContainerViewModel.Output.PausePodcastEpisode
        } bind2 output)
        disposables.add(input.resumeAudioClip.map {
            PodcastContainerViewModel.Output.ResumePodcastEpisode
        } bind2 output)
        disposables.add(input.delegateNavigateBack.map {
            PodcastContainerViewModel.Output.DelegateNavigateBack
        } bind2 output)
        disposables.add(input.scrollToTop.map {
            PodcastContainerViewModel.Output.ScrollToTop
        } bind2 output)
        disposables.add(input.openFullScreenPodcastPlayer.map {
            PodcastContainerViewModel.Output.OpenFullScreenPodcastPlayer
        } bind2 output)
        disposables.add(input.setHeaderImageUrl.map {
            PodcastContainerViewModel.Output.SetHeaderTitle(it)
        } bind2 output)
        disposables.add(input.adjustBottomSheetHeight.map {
            PodcastContainerViewModel.Output.AdjustBottomSheetHeight
        } bind2 output)
        disposables.add(input.handleDeeplinkWhileActive.map {
            PodcastContainerViewModel.Output.HandleDeeplinkWhileActive(it)
        } bind2 output)

        return disposables
    }
}
