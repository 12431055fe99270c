/*
 * Turns view events into screen outputs: the view pushes into the PublishSubjects in subjects, and
 * bind subscribes to them and to the input's appear and timestamp streams, turning each emission
 * into one PodcastContainerOutput value sent into output. Podcast selections go to the analytics
 * callback instead of output. The only state kept between events is playerShown. PublishSubjects
 * hold nothing for late subscribers, so anything emitted before bind runs is lost.
 */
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
     * bind never resets this flag, so it survives rebinding. Only the first appear event in the
     * object's life gets the first-event output, and every later appear, even after a new bind,
     * gets the other one.
     */
    private var playerShown: Boolean = false

    override val subjects: PodcastContainerViewModel.PodcastContainerSubjects = object : PodcastContainerViewModel.PodcastContainerSubjects {
        override val refresh: PublishSubject<Unit> = PublishSubject.create()
        override val playlistSelections: PublishSubject<Pair<List<PlayableMedia>, Int>> =
            PublishSubject.create()
        override val shareEvents: PublishSubject<Unit> = PublishSubject.create()
        override val finishRequests: PublishSubject<Unit> = PublishSubject.create()
        override val currentScreenName: PublishSubject<String> = PublishSubject.create()
        override val podcastSelections: PublishSubject<PodcastModel> = PublishSubject.create()
        override val tabReselected: PublishSubject<Unit> = PublishSubject.create()
        override val retryEvents: PublishSubject<Unit> = PublishSubject.create()
        override val tabTitle: PublishSubject<String> = PublishSubject.create()
        override val showPlayerRequests: PublishSubject<Unit> =
            PublishSubject.create()
        override val newDeeplink: PublishSubject<DeeplinkModel> = PublishSubject.create()
    }
    /**
     * Replays only the latest output to each new subscriber, and keeps no others.
     */
    override val output: ReplaySubject<PodcastContainerViewModel.PodcastContainerOutput> = ReplaySubject.createWithSize(1)

    /**
     * Each call builds a fresh CompositeDisposable holding every subscription made here and
     * returns it, so the caller ends them all with one dispose.
     */
    override fun bind(viewEvent: PodcastContainerViewModel.PodcastContainerInput): Disposable {
        disposables = CompositeDisposable()
        // Selections are handed only to onPodcastSelected and never produce an output.
        disposables.add(
            subjects.podcastSelections.subscribe(
                analyticsService::onPodcastSelected
            ) { }
        )

        // The first event shows the player, later ones hide it
        disposables.add(
            viewEvent.appearEvents
                .subscribe({
                    // The flag flips after the first emission, so successive appear events yield
                    // Dismiss, then ShowLoginPrompt, ShowLoginPrompt, and so on.
                    if (!playerShown) {
                        output.onNext(PodcastContainerViewModel.PodcastContainerOutput.Dismiss)
                        playerShown = true
                    } else
                        output.onNext(PodcastContainerViewModel.PodcastContainerOutput.ShowLoginPrompt)
                }) {}
        )

        // The explicit type argument widens each mapped value to the PodcastContainerOutput
        // supertype, so the stream matches output's element type. The timestamp values themselves
        // are dropped, and each one becomes OpenHome.
        disposables.add(viewEvent.observeTimestamp().map<PodcastContainerViewModel.PodcastContainerOutput> { PodcastContainerViewModel.PodcastContainerOutput.OpenHome } bind output)
        // Both parts of the pair pass straight through, so (listOf(a, b, c), 1) becomes
        // PlayPodcastList([a, b, c], 1).
        disposables.add(subjects.playlistSelections.map<PodcastContainerViewModel.PodcastContainerOutput> {
            PodcastContainerViewModel.PodcastContainerOutput.PlayPodcastList(
                it.first, it.second
            )
        } bind output)
        // Retry events map to PauseMedia and share events to PlayMedia. The payload-free Unit
        // subjects below likewise each map to one fixed output.
        disposables.add(subjects.retryEvents.map<PodcastContainerViewModel.PodcastContainerOutput> {
            PodcastContainerViewModel.PodcastContainerOutput.PauseMedia
        } bind output)
        disposables.add(subjects.shareEvents.map<PodcastContainerViewModel.PodcastContainerOutput> {
            PodcastContainerViewModel.PodcastContainerOutput.PlayMedia
        } bind output)
        disposables.add(subjects.finishRequests.map<PodcastContainerViewModel.PodcastContainerOutput> {
            PodcastContainerViewModel.PodcastContainerOutput.Finish
        } bind output)
        disposables.add(subjects.tabReselected.map<PodcastContainerViewModel.PodcastContainerOutput> {
            PodcastContainerViewModel.PodcastContainerOutput.ShowNotifications
        } bind output)
        disposables.add(subjects.showPlayerRequests.map<PodcastContainerViewModel.PodcastContainerOutput> {
            PodcastContainerViewModel.PodcastContainerOutput.ShowPlayer
        } bind output)
        // Unlike the fixed mappings, this one and the deeplink mapping carry the emitted value
        // into the output, so a title "News" yields ShowTitle("News").
        disposables.add(subjects.tabTitle.map<PodcastContainerViewModel.PodcastContainerOutput> {
            PodcastContainerViewModel.PodcastContainerOutput.ShowTitle(it)
        } bind output)
        disposables.add(subjects.refresh.map<PodcastContainerViewModel.PodcastContainerOutput> {
            PodcastContainerViewModel.PodcastContainerOutput.Empty
        } bind output)
        disposables.add(subjects.newDeeplink.map<PodcastContainerViewModel.PodcastContainerOutput> {
            PodcastContainerViewModel.PodcastContainerOutput.OpenDeeplink(it)
        } bind output)

        // The same composite also stays in the inherited disposables field, replacing whatever
        // that field held before.
        return disposables
    }
}
