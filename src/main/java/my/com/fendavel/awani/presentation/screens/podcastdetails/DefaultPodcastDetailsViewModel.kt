/*
 * Shows one podcast's details and its paged episode list by turning view event streams into
 * subject emissions. bind wires each event stream: channel info and pages of clips are fetched
 * through the repositories, lasting state goes to the BehaviorSubjects exposed by inputs, and
 * one-off screen commands go to output. The paging fields and episodes are shared by every path
 * that fetches, and the two loading subjects also act as guards so page requests never overlap.
 * Playback info from mediaSelected is kept so episodeSelected can choose between starting playback
 * and reacting to the current state.
 */
package my.com.fendavel.awani.presentation.screens.podcastdetails

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.TimeUnit
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement
import my.com.fendavel.awani.core.apis.audioboom.models.AudioClip
import my.com.fendavel.awani.core.apis.audioboom.models.Channel
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.AudioClipModel
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.core.models.PodcastModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.podcast.PodcastRepository
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel

class DefaultPodcastDetailsViewModel(
    schedulerProvider: SchedulerProvider,
    private val podcastRepository: PodcastRepository,
    private val configRepository: ConfigRepository,
    private val podcastModel: PodcastModel,
    private val analyticsService: AppViewCallbacks
) : BaseViewModel(schedulerProvider), PodcastDetailsViewModel {

    /**
     * Running total of clips received over all pages; compared with podcastModel.totalCount to
     * decide endReached.
     */
    private var loadedCount: Int = 0
    /**
     * Pages loaded so far; each request asks for currentPage + 1, so the first request is for page
     * 1.
     */
    private var currentPage: Int = 0
    /**
     * Once true, fetchPodcastEpisodes returns at its guard and no further pages are requested.
     */
    private var endReached: Boolean = false
    private var lastPage: List<AudioClip>? = null
    /**
     * Always 0 and added to the channel's total count wherever that total is stored.
     */
    private val totalAdjustment = 0
    /**
     * Null until mediaSelected reports an AudioClipModel, so until then episodeSelected treats
     * every selection as a new clip.
     */
    private var currentMedia: AudioClipModel? = null
    private var playbackState: String? = null
    private var channel: Channel? = null
    /**
     * Last value from observeRefreshing; refresh events are ignored while it is false.
     */
    private var active: Boolean = true
    /**
     * Pages are appended in load order, and this same list instance is emitted to episodesSubject
     * each time.
     */
    var episodes: MutableList<AudioClip> = ArrayList()
        private set
    /**
     * Created with a default of false because fetchPodcastEpisodes reads value!! as a guard.
     */
    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val episodesSubject: BehaviorSubject<List<AudioClipModel>> =
        BehaviorSubject.create()
    private val episodeSelectedSubject: BehaviorSubject<AudioClip> = BehaviorSubject.create()
    private val episodeErrorSubject: PublishSubject<String> = PublishSubject.create()
    private val moreLoadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val leaderboardSubject: BehaviorSubject<Advertisement.AdvertisementItem> =
        BehaviorSubject.create()
    private val playMediaSubject: BehaviorSubject<Pair<PlayableMedia, String>> =
        BehaviorSubject.create()
    private val channelLoadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val channelErrorSubject: PublishSubject<String> = PublishSubject.create()
    private val podcastSubject: BehaviorSubject<PodcastModel> = BehaviorSubject.create()
    private val playbackAvailableSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    private val emptyStateVisibleSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    private val deeplinkSubject: PublishSubject<DeeplinkModel> = PublishSubject.create()
    /**
     * Exposes deeplinkSubject itself, so the deeplink subscription in bind listens to the same
     * subject.
     */
    override val navigation: PodcastDetailsViewModel.PodcastDetailsNavigation =
        object : PodcastDetailsViewModel.PodcastDetailsNavigation {
            override val deeplinkStream: PublishSubject<DeeplinkModel> = deeplinkSubject
        }
    /**
     * Replays only the latest output to a late subscriber, and keeps no others.
     */
    override val output: ReplaySubject<PodcastDetailsViewModel.PodcastDetailsOutput> = ReplaySubject.createWithSize(1)

    /**
     * A new object is built on every access, but each property points at the same long-lived
     * subjects, so all subscribers share one state.
     */
    override val inputs: PodcastDetailsViewModel.PodcastDetailsInputs get() =
        object : PodcastDetailsViewModel.PodcastDetailsInputs {
            override val loading: Observable<Boolean> = loadingSubject
            override val scrollEnd: Observable<Boolean> = moreLoadingSubject
            override fun observeAlertDialog(): Observable<AlertDialogModel> = alertDialogSubject
            override val audioClips: Observable<List<AudioClipModel>> = episodesSubject
            override val shareUrl: Observable<String> = channelErrorSubject
            override val audioClip: Observable<AudioClip> = episodeSelectedSubject
            override val emptyStateVisible: Observable<Boolean> = emptyStateVisibleSubject
            override fun observeVisible(): Observable<Boolean> = playbackAvailableSubject
            override val mediaPlayed: Observable<Pair<PlayableMedia, String>> = playMediaSubject
            override val podcast: Observable<PodcastModel> = podcastSubject
            override val adItem: Observable<Advertisement.AdvertisementItem> = leaderboardSubject
            override val messageText: Observable<String> = episodeErrorSubject
            override val refresh: Observable<Boolean> = channelLoadingSubject
        }

    /**
     * A page appended to existing episodes drives the scroll-end indicator, while a first load
     * drives the main one.
     */
    private fun emitLoading(
        loading: Boolean,
        more: Boolean
    ) {
        if (more) moreLoadingSubject.onNext(loading) else loadingSubject.onNext(loading)
    }

    /**
     * Raises channelLoadingSubject until the request ends either way. On success it stores the
     * channel and updates the total count the paging end check uses. On failure the general error
     * handling runs only if no channel was loaded before, but the message is always emitted.
     */
    private fun fetchPodcastChannelInfo() {
        channelLoadingSubject.onNext(true)
        val currentCity = configRepository.currentCity
        disposables.add(
            podcastRepository.getPodcastChannel(currentCity, podcastModel.id)
                .compose(observableSchedulers())
                .doFinally {
                    channelLoadingSubject.onNext(false)
                }
                .subscribe(
                    {
                        channel = it
                        podcastModel.totalCount = it.totalCount + totalAdjustment
                        output.onNext(PodcastDetailsViewModel.PodcastDetailsOutput.ShowPodcast(it))
                        podcastSubject.onNext(it)
                    },
                    { error ->
                        if (channel == null) handleApiError(error)
                        channelErrorSubject.onNext(error.message ?: "")
                    }
                )
        )
    }

    private fun fetchPodcastEpisodes() {
        // No request starts while either load flag is true or the end is reached, which keeps
        // scroll-end, retry and refresh from fetching pages at the same time.
        if (loadingSubject.value!! || moreLoadingSubject.value!! || endReached) return
        // True when episodes already exist, meaning this request is a load more.
        val show = episodes.isEmpty().not()
        emitLoading(true, show)
        // The page size argument is taken from configRepository.lastPlayedIndex.
        val pageItems = configRepository.lastPlayedIndex
        val networkId = configRepository.currentCity

        // An unknown total count (-1) is resolved from the channel before loading the page
        val request = if (podcastModel.totalCount == -1) {
            // The clip request is built inside flatMap, so it runs only after the channel has
            // arrived and the total is set, before the success handler compares counts.
            podcastRepository.getPodcastChannel(networkId, podcastModel.id).flatMap { channel ->
                podcastModel.totalCount = channel.totalCount + totalAdjustment
                podcastRepository.loadPodcastClips(podcastModel, podcastRepository.getPodcastClips(networkId, podcastModel.id, currentPage + 1, pageItems))
            }
        } else {
            podcastRepository.getPodcastClips(networkId, podcastModel.id, currentPage + 1, pageItems)
        }

        disposables.add(
            request
            .compose(observableSchedulers())
            .doFinally {
                // Uses the captured show value, so the same indicator that was raised is cleared,
                // even if episodes changed in the meantime.
                emitLoading(false, show)
            }
            .subscribe(
                {
                    // Example: total 25 with pages of 10, 10 and 5 gives loadedCount 10, 20 and
                    // then 25, and currentPage 1, 2 and then 3.
                    loadedCount += it.size
                    currentPage++
                    lastPage = it
                    episodes.addAll(it)
                    // The test is equality, so in the example above endReached turns true only
                    // after the third page, when 25 equals 25.
                    endReached = loadedCount == podcastModel.totalCount
                    // Passes the whole list with the current media and state, so clips from the
                    // new page are covered too.
                    updateAudioClipStates(episodes, currentMedia, playbackState)
                    episodesSubject.onNext(episodes)
                },
                { error ->
                    if (episodes.isEmpty()) handleApiError(error)
                    episodeErrorSubject.onNext(error.message ?: "")
                }
            )
        )
    }

    /**
     * When the leaderboard is disabled, leaderboardSubject gets no value at all.
     */
    private fun emitLeaderboard() {
        val advertisement = configRepository.advertisement
        val leaderboard = advertisement.leaderboard
        if (!leaderboard.isEnabled()) return
        leaderboardSubject.onNext(leaderboard)
    }

    /**
     * Each call replaces disposables and returns that container, so disposing the result stops
     * every subscription made here.
     */
    override fun bind(viewEvent: PodcastDetailsViewModel.PodcastDetailsActions): Disposable {

        disposables = CompositeDisposable()

        // The header comes from podcastModel when it has both a description and a cover, otherwise
        // from the channel request. The first page loads only when the list is empty, so repeated
        // loadMore events add no duplicate pages.
        disposables.add(viewEvent.loadMore
            .subscribe(
                {
                    emitLeaderboard()

                    if (podcastModel.description.isBlank() || podcastModel.coverImageUrl.isBlank()) {
                        fetchPodcastChannelInfo()
                    } else {
                        output.onNext(PodcastDetailsViewModel.PodcastDetailsOutput.ShowPodcast(podcastModel))
                        podcastSubject.onNext(podcastModel)
                    }

                    if (episodes.isEmpty()) fetchPodcastEpisodes()
                    playbackAvailableSubject.onNext(false)
                },
                {}
            )
        )
        // Debounced by configRepository.sessionTimeout milliseconds, so a burst of scroll-end
        // events leads to a single fetch after a quiet period.
        disposables.add(viewEvent.scrollEnd
            .debounce(
                configRepository.sessionTimeout,
                TimeUnit.MILLISECONDS
            )
            .compose(observableSchedulers())
            .subscribe({
                    fetchPodcastEpisodes()
                }, {})
        )
        disposables.add(
            viewEvent.share
                .map<PodcastDetailsViewModel.PodcastDetailsOutput> { PodcastDetailsViewModel.PodcastDetailsOutput.ShowNothing }
                .bind(output)
        )
        disposables.add(viewEvent.episodeSelected
            .subscribe({
                // it.first is the clip list and it.second the index, and that index is also used
                // on episodes just below, so it must be valid for both lists.
                val episode = it.first[it.second]
                episode.new = false

                podcastRepository.savePodcastProgress(podcastModel.id, episodes[it.second].id)
                // Finds the loaded clip whose id matches the selected mediaId; indexOf(null) gives
                // -1 when there is no match.
                val results = episodes.filter { clip -> clip.id == episode.mediaId }
                val index = episodes.indexOf(results.firstOrNull())
                if (index != -1) {
                    episodes[index].new = false
                    episodeSelectedSubject.onNext(episodes[index])
                }
                // A different or absent current clip starts playback. For the same clip the stored
                // state decides: PLAYING emits ShowLoading, PAUSED emits CloseScreen, IDLE plays
                // it again, and any other state does nothing.
                if (currentMedia == null || currentMedia!!.mediaId != episode.mediaId) {
                    analyticsService.onPodcastAudioClipPlayed(episode)
                    output.onNext(PodcastDetailsViewModel.PodcastDetailsOutput.PlayAudioClips(it.first, it.second))
                } else if (currentMedia?.mediaId == episode.mediaId) {
                    when (playbackState) {
                        "PLAYING" -> output.onNext(PodcastDetailsViewModel.PodcastDetailsOutput.ShowLoading)
                        "PAUSED" -> output.onNext(PodcastDetailsViewModel.PodcastDetailsOutput.CloseScreen)
                        "IDLE" -> {
                            analyticsService.onPodcastAudioClipPlayed(episode)
                            output.onNext(PodcastDetailsViewModel.PodcastDetailsOutput.PlayAudioClips(it.first, it.second))
                        }
                        else -> {}
                    }
                }
            }, {
                Logger.log(this::class.java.simpleName, it.message ?: "")
            })
        )
        disposables.add(viewEvent.mediaSelected
            .subscribe({
                // Only AudioClipModel media are tracked and all other media are ignored. The clip
                // and state are stored first, so later selections compare against them.
                if (it.first is AudioClipModel) {
                    currentMedia = it.first as AudioClipModel
                    playbackState = it.second
                    updateAudioClipStates(episodes, currentMedia!!, playbackState!!)
                    val results = episodes.filter { clip -> clip.id == currentMedia!!.mediaId }
                    val index = episodes.indexOf(results.firstOrNull())
                    if (index != -1) {
                        episodes[index].new = false
                        episodeSelectedSubject.onNext(episodes[index])
                    }
                    playMediaSubject.onNext(Pair(it.first, playbackState!!))
                }
            }, {
                Logger.log(this::class.java.simpleName, it.message ?: "")
            })
        )
        // Maps each selected podcast to a ShowMessage that carries its title and the model's share
        // URL.
        disposables.add(
            viewEvent.podcastSelected
                .map<PodcastDetailsViewModel.PodcastDetailsOutput> { PodcastDetailsViewModel.PodcastDetailsOutput.ShowMessage(it.title, podcastModel.shareURL) }
                .bind(output)
        )
        // Each value sets both the refresh gate and the empty-state visibility.
        disposables.add(viewEvent.observeRefreshing()
            .subscribe({
                active = it
                emptyStateVisibleSubject.onNext(it)
            }, {})
        )
        disposables.add(viewEvent.retry
            .subscribe({
                fetchPodcastEpisodes()
            }, {})
        )
        disposables.add(
            viewEvent.refresh
                .subscribe({
                    // Refresh is ignored while inactive; otherwise the channel is always fetched
                    // again.
                    if (active.not()) return@subscribe
                    fetchPodcastChannelInfo()

                    if (episodes.isEmpty()) {
                        fetchPodcastEpisodes()
                        // endReached can be true with no episodes only after an earlier load ended
                        // with a total of 0. In that case fetchPodcastEpisodes returned at its
                        // guard, so the empty list is emitted here instead.
                        if (endReached) episodesSubject.onNext(episodes)
                    } else {
                        episodesSubject.onNext(episodes)
                    }
                    playbackAvailableSubject.onNext(false)
                }, {})
        )
        // Only podcast deeplinks pass, and each one is sent to output as ShowNothing.
        disposables.add(
            navigation.deeplinkStream
                .filter { it.isPodcast }
                .map<PodcastDetailsViewModel.PodcastDetailsOutput> { PodcastDetailsViewModel.PodcastDetailsOutput.ShowNothing }
                .bind(output)
        )

        return disposables
    }
}
