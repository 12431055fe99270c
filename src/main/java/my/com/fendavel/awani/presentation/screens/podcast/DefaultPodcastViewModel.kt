/*
 * Drives a podcast screen by turning view input streams into state streams and one-shot navigation
 * outputs. bind subscribes each input into a fresh CompositeDisposable, and the handlers update
 * private fields and push values into the subjects that the state getter exposes. Channel lists
 * and paged episode lists are fetched through the podcast repository, and a loading
 * BehaviorSubject for each kind stops a second request while one is in flight. Episodes are merged
 * by mediaId and interleaved with ad placeholders, and deeplinks are retried after each start and
 * each loaded page. The fetch helpers add to the current disposables, so they only run once bind
 * has been called.
 */
package my.com.fendavel.awani.presentation.screens.podcast

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.awani.analytics.PodcastCallback
import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement
import my.com.fendavel.awani.core.apis.audioboom.models.AudioClip
import my.com.fendavel.awani.core.apis.audioboom.models.Channel
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.AudioClipModel
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.DefaultPodcastModel
import my.com.fendavel.awani.core.models.PodcastModel
import my.com.fendavel.awani.core.models.ThemeModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.podcast.PodcastRepository
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel
import java.util.concurrent.TimeUnit

/**
 * Holds the screen's mutable fields, such as the clip lists, paging, the playing clip and the
 * deeplink, and mirrors them into subjects so the view never reads the fields directly.
 */
class DefaultPodcastViewModel(
        scheduler: SchedulerProvider,
        private val configRepository: ConfigRepository,
        internal val podcastRepository: PodcastRepository,
        private val analyticsService: PodcastCallback,
        deeplinkModel: DeeplinkModel
) : BaseViewModel(scheduler), PodcastViewModel {

    /**
     * Replaced whenever a deeplink event arrives, and its shouldNavigate flag is cleared once the
     * deeplink has been acted on or cannot be parsed.
     */
    private var deeplinkModel = deeplinkModel
    private var audioClips: List<AudioClipModel> = emptyList()

    private val emptyStateSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Starts as false so that the value read with !! in getLatestPodcast and in the reload filter
     * is never null.
     */
    private val latestLoadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val latestPodcastsSubject: BehaviorSubject<List<AudioClipModel>> = BehaviorSubject.create()
    private val playbackSubject: BehaviorSubject<Pair<AudioClipModel, String>> = BehaviorSubject.create()
    private val selectedPositionSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    private val pauseSubject: PublishSubject<Unit> = PublishSubject.create()
    private val scrollPositionSubject: BehaviorSubject<Pair<Int, Int>> = BehaviorSubject.create()
    private val playSubject: PublishSubject<Unit> = PublishSubject.create()
    private val deeplinkSubject: PublishSubject<DeeplinkModel> = PublishSubject.create()
    private val headerVisibleSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    private val querySubject: PublishSubject<String> = PublishSubject.create()
    private val queryResultSubject: BehaviorSubject<String> = BehaviorSubject.create()
    private val prayerTimesEnabledSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val crossPromoEnabledSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val leaderboardSubject: BehaviorSubject<Advertisement.AdvertisementItem> = BehaviorSubject.create()

    /**
     * Overwritten by pageChanges and replayed into selectedPositionSubject each time state is
     * read.
     */
    private var selectedPosition = 4
    private var scrollPosition = Pair(0, 0)
    /**
     * Holds every episode loaded so far across pages, with no two entries sharing a mediaId;
     * pull-to-refresh clears it, and PlayAudioClips outputs pass this same list.
     */
    private var podcastClips: MutableList<AudioClipModel> = ArrayList()
    /**
     * Rebuilt in place by insertAdsIntoDisplayClips, so every emission on latestPodcastsSubject
     * after a page load is the same list instance.
     */
    private var displayClips = ArrayList<AudioClipModel>()

    private val channelLoadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val channelsSubject: BehaviorSubject<List<PodcastModel>> = BehaviorSubject.create()
    private val channelErrorSubject: PublishSubject<String> = PublishSubject.create()
    private var channels: List<PodcastModel> = emptyList()

    /**
     * Buffers only the latest output, so a subscriber that arrives late still receives the most
     * recent navigation event.
     */
    private val outputSubject = ReplaySubject.createWithSize<PodcastViewModel.PodcastOutput>(1)

    private val eventSubjects: PodcastViewModel.PodcastSubjects = object : PodcastViewModel.PodcastSubjects {
        override val queryEvents: PublishSubject<String> = querySubject
        override val playEvents: PublishSubject<Unit> = playSubject
        override val pauseEvents: PublishSubject<Unit> = pauseSubject
        override val deeplinkEvents: PublishSubject<DeeplinkModel> = deeplinkSubject
    }

    /**
     * Set by shareRequests and mediaSelections; audioClipSelections compares the state against the
     * strings PLAYING, IDLE and PAUSED.
     */
    private var currentClip: AudioClipModel? = null
    private var currentState: String? = null
    /**
     * Counts the pages already loaded; each request asks for page + 1, the counter moves on only
     * after a success, and pull-to-refresh sets it back to zero.
     */
    private var page = 0
    /**
     * Blocks a second deeplink subscription while one is still delayed, and is reset in doFinally.
     */
    private var handlingDeeplink = false
    private var latestRequest: Disposable? = null

    override val output: ReplaySubject<PodcastViewModel.PodcastOutput>
        get() = outputSubject

    /**
     * Each read pushes the current page and scroll positions into their behavior subjects, so a
     * newly built view gets them back. It builds a new object every time and takes the
     * advertisement config once, so topAd emits that mrec a single time.
     */
    override val state: PodcastViewModel.PodcastState get() {
        selectedPositionSubject.onNext(selectedPosition)
        scrollPositionSubject.onNext(scrollPosition)
        val advertisement = configRepository.getAdvertisement()

        return object : PodcastViewModel.PodcastState {
            override val isFollowing: Observable<Boolean> = prayerTimesEnabledSubject
            override val scrollToTopEvents: Observable<Unit> = pauseSubject
            override val subtitle: Observable<String> = queryResultSubject
            override val isError: Observable<Boolean> = emptyStateSubject
            override val retryEvents: Observable<Unit> = playSubject
            override val audioClipList: BehaviorSubject<List<AudioClipModel>> = latestPodcastsSubject
            override val position: Observable<Int> = selectedPositionSubject
            private val scrollPosition: Observable<Pair<Int, Int>> = scrollPositionSubject
            override val theme: Observable<ThemeModel> = configRepository.getTheme().compose(observableSchedulers())
            override val isPlaying: Observable<Boolean> = Observable.never()
            override val sharedClip: Observable<Pair<AudioClipModel, String>> = playbackSubject
            override val isBuffering: BehaviorSubject<Boolean> = latestLoadingSubject
            override val isLoading: Observable<Boolean> = channelLoadingSubject
            override val podcastList: Observable<List<PodcastModel>> = channelsSubject
            override val title: Observable<String> = channelErrorSubject
            override val bottomAd: Observable<Advertisement.AdvertisementItem> = leaderboardSubject
            override val topAd: Observable<Advertisement.AdvertisementItem> = Observable.just(advertisement.mrec)
            override fun observeVisible(): Observable<Boolean> = headerVisibleSubject
            override fun observeAlertDialog(): Observable<AlertDialogModel> = this@DefaultPodcastViewModel.alertDialogSubject
            override val isEmpty: Observable<Boolean> = crossPromoEnabledSubject
        }
    }

    override val subjects: PodcastViewModel.PodcastSubjects
        get() = eventSubjects

    override fun bind(viewEvent: PodcastViewModel.PodcastInput): Disposable {
        // Each bind installs a new composite, and the fetch helpers later add their requests to
        // whichever composite is current.
        disposables = CompositeDisposable()

        // Channels and episodes are fetched only when nothing is held yet, so returning to the
        // screen keeps what was already loaded; the deeplink and the leaderboard ad are then
        // checked on every start.
        disposables.add(viewEvent.startEvents.subscribe({
            analyticsService.showMessage("Podcast")
            analyticsService.openUrl("Podcast")
            if (channels.isEmpty()) {
                getChannelPodcast()
            }
            if (podcastClips.isEmpty()) {
                getLatestPodcast()
            }
            handleDeeplink()
            getLeaderboardAd()
        }, {}))

        disposables.add(viewEvent.startEvents
                .flatMap { configRepository.isPrayerTimesEnabled() }
                .subscribe({ prayerTimesEnabledSubject.onNext(it) }, {}))

        // Disposing the pending request fires its doFinally, which sets latestLoadingSubject back
        // to false; without that step the guard in getLatestPodcast would skip the fresh first
        // page.
        disposables.add(viewEvent.pullToRefreshes.subscribe({
            latestRequest?.dispose()
            podcastClips.clear()
            // Emitting the emptied list clears the view before page one is fetched again.
            latestPodcastsSubject.onNext(podcastClips)
            page = 0
            getLatestPodcast()
        }, {}))

        // Reload requests that arrive while a page is still loading are dropped, so scrolling
        // cannot queue duplicate page requests.
        disposables.add(viewEvent.reloadEvents
                .filter { latestLoadingSubject.value == false }
                .compose(observableSchedulers())
                .subscribe({ getLatestPodcast() }, {}))

        disposables.add(viewEvent.pageChanges.subscribe { selectedPosition = it })

        disposables.add(viewEvent.scrollChanges.subscribe({ scrollPosition = it }, {}))

        // The type check runs before the cast; the new state is then written into both lists
        // before the pair is published to the view.
        disposables.add(viewEvent.shareRequests
                .filter { it.first is AudioClipModel }
                .subscribe({
                    currentState = it.second
                    currentClip = it.first as AudioClipModel
                    // The non-null assertions rest on the two fields assigned just above from the
                    // same event.
                    updateAudioClipStates(audioClips, currentClip!!, currentState!!)
                    updateAudioClipStates(podcastClips, currentClip!!, currentState!!)
                    playbackSubject.onNext(Pair(currentClip as AudioClipModel, currentState!!))
                }, {}))

        // Selecting the clip that is already loaded maps its state to an output, and any other
        // state emits nothing. Selecting a different clip plays podcastClips from that clip's
        // indexOf, which is -1 when no equal element is present.
        disposables.add(viewEvent.audioClipSelections.subscribe({ audioClipModel ->
            if (currentClip != null && currentClip!!.mediaId == audioClipModel.mediaId) {
                // Clicking the clip that is already loaded toggles its playback
                when (currentState) {
                    "PLAYING" -> output.onNext(PodcastViewModel.PodcastOutput.ShowLoading)
                    "IDLE" -> {
                        analyticsService.onPodcastAudioClipPlayed(audioClipModel)
                        output.onNext(PodcastViewModel.PodcastOutput.PlayAudioClips(podcastClips, podcastClips.indexOf(audioClipModel)))
                    }
                    "PAUSED" -> output.onNext(PodcastViewModel.PodcastOutput.ShowError)
                }
            } else {
                analyticsService.onPodcastAudioClipPlayed(audioClipModel)
                output.onNext(PodcastViewModel.PodcastOutput.PlayAudioClips(podcastClips, podcastClips.indexOf(audioClipModel)))
            }
        }, {}))

        // Records the analytics label first, and bind then forwards the mapped output into output;
        // the same pattern repeats for closeClicks and followClicks, with their own labels and
        // outputs.
        disposables.add(viewEvent.backClicks
                .map<PodcastViewModel.PodcastOutput> {
                    analyticsService.navigateTo("Search")
                    PodcastViewModel.PodcastOutput.ShowContent
                }
                .bind(output))

        disposables.add(viewEvent.closeClicks
                .map<PodcastViewModel.PodcastOutput> {
                    analyticsService.navigateTo("Info Solat Icon")
                    PodcastViewModel.PodcastOutput.OpenSearch
                }
                .bind(output))

        // Sets totalCount to -1 and deletes the stored entry for this id before the podcast screen
        // is requested.
        disposables.add(viewEvent.podcastSelections.subscribe({
            it.totalCount = -1
            analyticsService.onPodcastSubscribed(it)
            podcastRepository.deletePodcast(it.id)
            output.onNext(PodcastViewModel.PodcastOutput.ShowPodcast(it))
        }, {}))

        // Casts with no type filter; when no playback state has been seen yet, the pair carries
        // BUFFERING.
        disposables.add(viewEvent.mediaSelections.subscribe({
            currentClip = it as AudioClipModel
            playbackSubject.onNext(Pair(currentClip as AudioClipModel, currentState ?: "BUFFERING"))
        }, {}))

        disposables.add(subjects.queryEvents.subscribe({ queryResultSubject.onNext(it) }, {}))

        disposables.add(viewEvent.followClicks
                .map<PodcastViewModel.PodcastOutput> {
                    analyticsService.navigateTo("Cross Promo Icon")
                    PodcastViewModel.PodcastOutput.NavigateBack
                }
                .bind(output))

        disposables.add(viewEvent.observeRefreshing().subscribe({ headerVisibleSubject.onNext(it) }, {}))

        // Refetches only when no channel list is held, and otherwise re-emits the held list so the
        // view can recover from an error.
        disposables.add(viewEvent.retryClicks.subscribe({
            if (channels.isEmpty()) {
                getChannelPodcast()
            } else {
                channelsSubject.onNext(channels)
            }
        }, {}))

        disposables.add(viewEvent.stopEvents.subscribe({
            if (podcastClips.isEmpty()) {
                getLatestPodcast()
            }
        }, {}))

        // The debounce waits for the session-timeout in milliseconds with no further resume; a
        // burst of resumes inside that window leads to a single channel fetch.
        disposables.add(viewEvent.resumeEvents
                .debounce(configRepository.getSessionTimeout(), TimeUnit.MILLISECONDS)
                .compose(observableSchedulers())
                .subscribe({ getChannelPodcast() }, {}))

        disposables.add(viewEvent.startEvents
                .flatMap { configRepository.isCrossPromoEnabled() }
                .subscribe({ crossPromoEnabledSubject.onNext(it) }, {}))

        // A new deeplink replaces the stored model and is handled at once, subject to the
        // handlingDeeplink guard.
        disposables.add(subjects.deeplinkEvents.subscribe({
            deeplinkModel = it
            handleDeeplink()
        }, {}))

        return disposables
    }

    /**
     * Emits only when the ad is enabled; the BehaviorSubject keeps the value for views that
     * subscribe later.
     */
    private fun getLeaderboardAd() {
        val leaderboard = configRepository.getAdvertisement().leaderboard
        if (leaderboard.isEnabled()) {
            leaderboardSubject.onNext(leaderboard)
        }
    }

    /**
     * Skips the call while a channel fetch is running, then asks for page 1 with 50 items for the
     * current city; doFinally clears the flag on success, on error or on dispose.
     */
    private fun getChannelPodcast() {
        if (channelLoadingSubject.value!!) return
        val key = configRepository.getCurrentCity()
        channelLoadingSubject.onNext(true)
        disposables.add(podcastRepository.getPodcastChannels(key, 1, 50)
                .compose(observableSchedulers())
                .doFinally { channelLoadingSubject.onNext(false) }
                .map { channelList: List<Channel> ->
                    if (podcastRepository.hasNoCachedChannels()) {
                        // When nothing is cached, every channel is subscribed and none is marked
                        // new; the list built by map is thrown away.
                        channelList.map { channel -> podcastRepository.subscribePodcast(channel.id) }
                        return@map channelList
                    }
                    // Channels not saved before, or still flagged as new, are marked as new
                    val savedIds = podcastRepository.getPodcastIds()
                    val newIds = podcastRepository.getSubscribedPodcastIds()
                    // For example, with saved ids {1,2}, new ids {2} and channels [1,2,3]: 3 is
                    // unsubscribed and marked new, 2 is marked new, and 1 is left unmarked; all
                    // three then pass through subscribePodcast.
                    for (channel in channelList) {
                        if (!savedIds.contains(channel.id)) {
                            podcastRepository.unsubscribePodcast(channel.id)
                            channel.isNew = true
                        } else if (newIds.contains(channel.id)) {
                            channel.isNew = true
                        }
                        podcastRepository.subscribePodcast(channel.id)
                    }
                    channelList
                }
                .subscribe({
                    channels = it
                    channelsSubject.onNext(channels)
                    analyticsService.onPodcastQueryChanged("Saluran")
                }, {
                    // An API error is surfaced only when no channels are held, but the message, or
                    // an empty string if there is none, is always sent to channelErrorSubject,
                    // which state exposes as title.
                    if (channels.isEmpty()) {
                        handleApiError(it)
                    }
                    channelErrorSubject.onNext(it.message ?: "")
                }))
    }

    /**
     * Reuses the guard pattern; the page size comes from getLastPlayedIndex and the page number is
     * page + 1.
     */
    private fun getLatestPodcast() {
        if (latestLoadingSubject.value!!) return
        latestLoadingSubject.onNext(true)
        val count = configRepository.getLastPlayedIndex()
        val key = configRepository.getCurrentCity()
        disposables.add(podcastRepository.getPodcastEpisodes(key, page + 1, count)
                .compose(observableSchedulers())
                .doFinally { latestLoadingSubject.onNext(false) }
                .subscribe({ newPodcastList: List<AudioClip> ->
                    analyticsService.onPodcastQueryChanged("Terkini")
                    // Every incoming clip gets fromLatest set, even when a clip with the same
                    // mediaId is already held and the new one is therefore not added.
                    for (clip in newPodcastList) {
                        clip.fromLatest = true
                        if (podcastClips.firstOrNull { it.mediaId == clip.mediaId } == null) {
                            podcastClips.add(clip)
                        }
                        // Reapplies the current playback state to the matching held clip, so the
                        // newly merged list still shows which clip is playing.
                        val playingClip = podcastClips.firstOrNull { it.mediaId == currentClip?.mediaId }
                        if (playingClip != null) {
                            updateAudioClipStates(podcastClips, playingClip, currentState)
                        }
                    }
                    // For example, the first success moves page from 0 to 1, so the next request
                    // asks for page 2.
                    page++
                    insertAdsIntoDisplayClips()
                    latestPodcastsSubject.onNext(displayClips)
                    // Retried here because the latest-player deeplink does nothing until
                    // podcastClips holds at least one clip.
                    handleDeeplink()
                }, {
                    if (podcastClips.isEmpty()) {
                        handleApiError(it)
                    }
                    // Reports the empty state only while no clip has been loaded.
                    emptyStateSubject.onNext(podcastClips.isEmpty())
                }).also { latestRequest = it })
    }

    /**
     * Picks one output stream by checking the flags in order: list, specific podcast, latest
     * player, then playlist player. A NumberFormatException inside a branch turns navigation off
     * for this deeplink.
     */
    private fun handleDeeplink() {
        if (deeplinkModel.shouldNavigate && !handlingDeeplink) {
            var output: Observable<PodcastViewModel.PodcastOutput>? = null
            if (deeplinkModel.isListPodcast) {
                output = Observable.just(PodcastViewModel.PodcastOutput.ClosePodcast)
            } else if (deeplinkModel.isSpecificPodcast) {
                try {
                    val secondPath = deeplinkModel.secondPath
                    val podcast = DefaultPodcastModel(secondPath, "")
                    output = Observable.just(PodcastViewModel.PodcastOutput.ShowPodcast(podcast))
                } catch (e: NumberFormatException) {
                    deeplinkModel.shouldNavigate = false
                }
            } else if (deeplinkModel.isLatestPodcastPlayer) {
                if (podcastClips.isNotEmpty()) {
                    val id = deeplinkModel.getQueryParameter("id")
                    // For example, if id matches the third held clip the index is 2; a blank id or
                    // one not found gives 0.
                    val index = if (id.isNotBlank()) {
                        podcastClips.indexOfFirst { it.mediaId == id }.let { if (it == -1) 0 else it }
                    } else 0

                    // Emits the play request first and ShowEmpty after it, in that order.
                    output = Observable.just(listOf<PodcastViewModel.PodcastOutput>(
                            PodcastViewModel.PodcastOutput.PlayAudioClips(podcastClips, index),
                            PodcastViewModel.PodcastOutput.ShowEmpty
                    ))
                            .flatMapIterable { it }
                }
            } else if (deeplinkModel.isPlaylistPodcastPlayer) {
                try {
                    val key = configRepository.getCurrentCity()
                    val secondPath = deeplinkModel.secondPath
                    val count = configRepository.getLastPlayedIndex()
                    val podcast = DefaultPodcastModel(secondPath, "")
                    // Copies the channel's totalCount onto the model before loading its first page
                    // of clips; an empty result emits nothing, so no navigation happens.
                    output = podcastRepository.getPodcastChannel(key, podcast.id)
                            .flatMap { podcast.totalCount = it.totalCount; podcastRepository.loadPodcastClips(podcast, podcastRepository.getPodcastClips(key, podcast.id, 1, count)) }
                            .filter { it.isNotEmpty() }
                            .map {
                                listOf<PodcastViewModel.PodcastOutput>(
                                        PodcastViewModel.PodcastOutput.PlayAudioClips(it, 0),
                                        PodcastViewModel.PodcastOutput.ShowEmpty
                                )
                            }
                            .flatMapIterable { it }
                } catch (e: NumberFormatException) {
                    deeplinkModel.shouldNavigate = false
                }
            }
            // No stream means nothing can be done yet; shouldNavigate stays set so a later call,
            // such as after episodes load, can try again.
            if (output == null) return
            handlingDeeplink = true
            // Output is delayed by the session timeout, and shouldNavigate is cleared on the first
            // event so the deeplink is not replayed.
            disposables.add(output
                    .delay(configRepository.getSessionTimeout(), TimeUnit.MILLISECONDS)
                    .compose(observableSchedulers())
                    .doFinally { handlingDeeplink = false }
                    .subscribe({ event ->
                        deeplinkModel.shouldNavigate = false
                        this.output.onNext(event)
                    }, {}))
        }
    }

    /**
     * Rebuilds displayClips from podcastClips and puts an ad placeholder before each clip whose
     * index is a positive multiple of the interval. For example, with interval 3 and five clips:
     * c0, c1, c2, AD, c3, c4.
     */
    private fun insertAdsIntoDisplayClips() {
        displayClips.clear()
        val mrec = configRepository.getAdvertisement().mrec
        // When the ad is enabled, the interval must be set and non-zero, since it feeds the modulo below.
        val interval = mrec.interval ?: 0
        podcastClips.forEachIndexed { index, clip ->
            if (mrec.isEnabled() && index != 0 && index % interval == 0) {
                displayClips.add(AudioClipModel.AD_OBJECT)
            }
            displayClips.add(clip)
        }
    }
}
