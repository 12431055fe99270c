/*
 * Connects a video feed screen's view events to Rx subjects that the view observes, and decides
 * when and how each feed video starts. `set()` subscribes to every event stream from the view. Its
 * handlers update shared flags such as `isPreRollStarted`, `isPlaybackAllowed`,
 * `isDeeplinkPending` and `isPlaybackActive`, and push values into subjects. `get()` exposes those
 * same subjects as `ViewState` streams. The `playVideo` event runs `startVideoPlayer`, which
 * resolves a playback URL, may attach a pre-roll ad every few videos, and then emits a new
 * `VideoInfo`. The player reports its state back through `input()`. `set()` must run before any
 * playback starts, because later subscriptions are added to the `disposables` container that
 * `set()` creates.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.services.logger.LoggerService
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement
import my.com.fendavel.awani.core.commons.exceptions.VideoPlaybackException
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.AutoPlaybackCondition
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.VideoInfo
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository
import my.com.fendavel.awani.presentation.screens.base.video.BaseVideoViewModel
import my.com.fendavel.awani.analytics.FeedCallback
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Open base for feed screens: subclasses can override `sourceName`, `buildFeedOutput`,
 * `onRefreshRequested`, `onErrorRetry` and `startScreen`. `selectedFeed` seeds `currentFeed`, and
 * `allFeeds` seeds `feedQueue`.
 */
open class DefaultVideoFeedViewModel(
        scheduler: SchedulerProvider,
        protected val configRepository: ConfigRepository,
        protected val contentRepository: ContentRepository,
        protected val notificationRepository: NotificationRepository,
        protected val analyticsService: FeedCallback,
        selectedFeed: MutableFeedModel,
        private val allFeeds: List<MutableFeedModel>,
        protected val loggerService: LoggerService
) : BaseVideoViewModel(scheduler), VideoFeedContract {

    /**
     * Counts video starts that had no ad tag since the last pre-roll, and resets to 0 when one is
     * attached. With `adInterval` 6, the starts raise it from 0 to 6, so the seventh eligible
     * start sees 6 >= 6 and gets the ad.
     */
    private var adCounter: Int = 0
    /**
     * Exposed as `muted()`. Fed by player updates during full screen, by deeplink return (true)
     * and by each completed `startVideoPlayer`.
     */
    private val muteChanges = PublishSubject.create<Boolean>()

    /**
     * Backs `input().subject`: the view pushes the player's current `VideoInfo` here.
     */
    private val videoInfoRequests = PublishSubject.create<VideoInfo>()
    /**
     * A `BehaviorSubject`, so a new observer gets the latest selection. The `Boolean` is true for
     * selections that come from player input and false for the one sent by `startScreen`.
     */
    protected val feedSelections = BehaviorSubject.create<Pair<FeedModel, Boolean>>()
    private val feedClicks = PublishSubject.create<FeedModel>()
    /**
     * Exposed as `scrollToPosition()`. Carries scroll positions only after the delay applied in
     * `set()`.
     */
    private val timerTicks = PublishSubject.create<Int>()
    /**
     * Exposed as `replayVisible()`. This class only ever emits false, on play click and when
     * `startVideoPlayer` is asked to reset.
     */
    private val playbackPauses = PublishSubject.create<Boolean>()
    private val videoInfoUpdates = PublishSubject.create<VideoInfo>()
    /**
     * Exposed as `pause()`. Emitted on full-screen entry, on screen pause, on resume when nothing
     * is playing, on deeplink return without an ad, and after starting a video that should not
     * play.
     */
    private val restartRequests = PublishSubject.create<Unit>()
    /**
     * Starts false. This class only exposes it through `loading()` and never emits to it.
     */
    protected val loadingState = BehaviorSubject.createDefault(false)
    /**
     * Exposed as `scrollEnabled()`. Forced false while an ad runs or a deeplink is pending, and
     * true again after an ad completes.
     */
    protected val autoPlayEnabled = BehaviorSubject.createDefault(true)
    protected val feedListSubject = BehaviorSubject.create<List<FeedModel>>()
    protected val controlsVisible = PublishSubject.create<Boolean>()
    protected val resumeSignals = PublishSubject.create<Boolean>()
    /**
     * Relays the view's visibility. Being a `BehaviorSubject`, it replays the last value to a new
     * observer.
     */
    private val visibilityChanges = BehaviorSubject.create<Boolean>()
    private val playRequests = PublishSubject.create<Unit>()
    /**
     * Exposed as `playbackFailed()`. Receives the failing feed on a player error or a
     * URL-resolution error, or `FeedModel.EMPTY_MODEL` when there is no current info.
     */
    protected val currentFeedSubject = PublishSubject.create<FeedModel>()
    /**
     * Exposed as `resumeAd()`. Emitted by `resumeAfterDeeplink` only while an ad is playing.
     */
    private val refreshRequests = PublishSubject.create<Unit>()
    /**
     * Exposed as `playNext()`. It is internal, so other code in the module can push to it.
     */
    internal val errorRequests = PublishSubject.create<Unit>()

    /**
     * Set by `get()` and by each player input. While true, the next `startVideoPlayer` reuses the
     * position and state in `currentVideoInfo`, then clears this flag.
     */
    private var isFeedVisible: Boolean = false
    /**
     * True from a full-screen click until `fullScreenClosed`. While true, player updates are
     * forwarded to the view and pre-roll counting is skipped.
     */
    var isPlaybackActive: Boolean = false
    /**
     * True from `adStarted` until `adCompleted`, and read as "an ad is currently playing".
     */
    private var isPlaybackAllowed: Boolean = false
    /**
     * One-shot flag: the next `startVideoPlayer` starts from position 0 and playing, then clears
     * it.
     */
    private var isReplayRequested: Boolean = false
    /**
     * Marks an open analytics viewing session. Feed clicks, scrolls, stops and a new play report
     * `onFeedScrolled` while it is set.
     */
    private var isPreRollStarted: Boolean = false
    /**
     * Set for every deeplink event. Until `resumeAfterDeeplink` clears it, `playVideo` events only
     * run resume handling.
     */
    private var isDeeplinkPending: Boolean = false
    /**
     * Makes the `screenStarted` handler run once per view model instance.
     */
    private var isScreenStarted: Boolean = false
    /**
     * Defaults to 6 and is overwritten on screen start. A missing pre-roll config gives 0, which
     * makes `adCounter >= adInterval` true on every eligible start.
     */
    private var adInterval: Int = 6
    /**
     * Overwritten on screen start; it becomes false when the config has no pre-roll.
     */
    private var isPreRollEnabled: Boolean = true
    /**
     * Filled from `allFeeds` by `startScreen` only while it is empty, so repeated starts do not
     * duplicate entries.
     */
    protected val feedQueue = mutableListOf<FeedModel>()
    protected var currentIndex: Int = 0
    protected var currentFeed: FeedModel = selectedFeed
    /**
     * Null until `startScreen` seeds it or the player reports input. Later code dereferences it
     * with `!!` after these points.
     */
    protected var currentVideoInfo: VideoInfo? = null
    /**
     * Passed to `createShareUrl` on share clicks, and may still be null if no share URL has loaded
     * yet.
     */
    internal var shareTemplate: String? = null

    /**
     * Size-1 replay: a new subscriber receives only the most recent output.
     */
    private val outputSubject = ReplaySubject.createWithSize<VideoFeedContract.Output>(1)
    /**
     * A single object, so every `input()` call returns the same `videoInfoRequests` subject.
     */
    private val inputSource = object : VideoFeedContract.VideoInfoSubject {
        override val subject: PublishSubject<VideoInfo>
            get() = videoInfoRequests
    }

    /**
     * Each call assigns a fresh `CompositeDisposable` and returns it, so the caller owns disposal
     * of these subscriptions and of those that handlers add later, such as delayed timers and
     * player starts.
     */
    override fun set(viewEvent: VideoFeedContract.ViewEvents): Disposable {
        disposables = CompositeDisposable()

        // Item and title clicks share one path. An open session is reported and closed before
        // `buildFeedOutput` turns the feed into an output, which is `Dismissed` unless a subclass
        // overrides it.
        disposables.add(
                Observable.merge(
                        viewEvent.feedItemClicked(),
                        viewEvent.feedTitleClicked()
                ).map { feed ->
                    if (isPreRollStarted) {
                        analyticsService.onFeedScrolled(currentVideoInfo?.feedModel, getCurrentSeconds(), getTotalSeconds(), sourceName)
                        isPreRollStarted = false
                    }
                    buildFeedOutput(feed)
                }.bind(output)
        )
        // The triple's position, playing and muted values from the view overwrite the current
        // info. That same object is then sent as `VideoSelected`, and the inline player is asked
        // to pause.
        disposables.add(
                viewEvent.fullScreenClicked()
                        .filter { currentVideoInfo != null }
                        .subscribe(
                                { triple ->
                                    currentVideoInfo!!.position = triple.first
                                    currentVideoInfo!!.isPlaying = triple.second
                                    currentVideoInfo!!.isMuted = triple.third
                                    isPlaybackActive = true
                                    output.onNext(VideoFeedContract.Output.VideoSelected(currentVideoInfo!!))
                                    restartRequests.onNext(Unit)
                                },
                                { DefaultVideoFeedViewModelSet4(it) }
                        )
        )
        // An ad has started, so autoplay and scrolling are disabled until it completes.
        disposables.add(
                viewEvent.adStarted().subscribe(
                        {
                            isPlaybackAllowed = true
                            autoPlayEnabled.onNext(false)
                        },
                        { Logger.error(this.javaClass.simpleName, it.message ?: "") }
                )
        )
        // Marking `watchedAd` lets a later restart of this item through `startVideoPlayer` carry
        // `adWatched` true.
        disposables.add(
                viewEvent.adCompleted().subscribe(
                        {
                            isPlaybackAllowed = false
                            currentVideoInfo!!.watchedAd = true
                            autoPlayEnabled.onNext(true)
                        },
                        { Logger.error(this.javaClass.simpleName, it.message ?: "") }
                )
        )
        // The `feedClicks` and `NotificationOpened` emissions happen right after the toggle is
        // subscribed and do not wait for its result.
        disposables.add(
                viewEvent.bookmarkClicked().subscribe(
                        { model ->
                            analyticsService.onFeedBookmarked(model, sourceName)
                            toggleBookmark(model, notificationRepository).compose(observableSchedulers()).subscribe(
                                    { DefaultVideoFeedViewModelSet9Part1(it) },
                                    { DefaultVideoFeedViewModelSet9Part2(it) })
                            feedClicks.onNext(model)
                            output.onNext(VideoFeedContract.Output.NotificationOpened(model, model.isBookmarked))
                        },
                        { DefaultVideoFeedViewModelSet10(it) }
                )
        )
        // The share text is the caption, and the link is built from the model and the current
        // `shareTemplate`.
        disposables.add(
                viewEvent.shareClicked().subscribe(
                        { model ->
                            analyticsService.onFeedLiked(model, sourceName)
                            output.onNext(
                                    VideoFeedContract.Output.LinkShown(
                                            model.caption,
                                            createShareUrl(model, shareTemplate)
                                    )
                            )
                        },
                        { DefaultVideoFeedViewModelSet12(it) }
                )
        )
        // Every player report becomes the current info, re-marks the feed as visible, and
        // reselects its feed with the flag true.
        disposables.add(
                input().subject.subscribe(
                        { info ->
                            isFeedVisible = true
                            currentVideoInfo = info
                            feedSelections.onNext(Pair(currentVideoInfo!!.feedModel, true))
                            // After a completed video the feed moves on to the next one once the
                            // playback delay has passed.
                            if (info.isCompleted) {
                                // Added to `disposables` so that disposing the container also
                                // cancels the pending delayed step.
                                disposables.add(
                                        Observable.just(true)
                                                .delay(configRepository.getSessionDuration(), TimeUnit.MILLISECONDS)
                                                .compose(observableSchedulers())
                                                .subscribe(
                                                        { DefaultVideoFeedViewModelSet13Part1(this)(it) },
                                                        { DefaultVideoFeedViewModelSet13Part2(it) }))
                            } else {
                                // Mute and info are forwarded only during full-screen playback;
                                // otherwise the report just updates state.
                                if (isPlaybackActive) {
                                    muteChanges.onNext(info.isMuted)
                                }
                                if (isPlaybackActive) {
                                    videoInfoUpdates.onNext(info)
                                }
                            }
                        },
                        { DefaultVideoFeedViewModelSet14(it) }
                )
        )
        // Positions that pass `DefaultVideoFeedViewModelSet15` are delayed by the session duration
        // (500 ms means emitted 500 ms later). The open session is then closed, and the position
        // goes to `scrollToPosition()`.
        disposables.add(
                viewEvent.scrollPositionChanged()
                        .filter { DefaultVideoFeedViewModelSet15(it) }
                        .delay(configRepository.getSessionDuration(), TimeUnit.MILLISECONDS)
                        .compose(observableSchedulers())
                        .map { position ->
                            analyticsService.onFeedScrolled(currentVideoInfo?.feedModel, getCurrentSeconds(), getTotalSeconds(), sourceName)
                            isPreRollStarted = false
                            position
                        }
                        .bind(timerTicks)
        )

        // The pair is (feed, reset replay flag). A pending deeplink consumes the event without
        // starting any video.
        disposables.add(
                viewEvent.playVideo().subscribe(
                        { pair ->
                            if (isDeeplinkPending) {
                                resumeAfterDeeplink()
                                return@subscribe
                            }
                            // Closes the previous session before the new start opens another.
                            if (isPreRollStarted) {
                                analyticsService.onFeedScrolled(currentVideoInfo?.feedModel, getCurrentSeconds(), getTotalSeconds(), sourceName)
                            }
                            startVideoPlayer(pair.first, pair.second)
                            isPreRollStarted = true
                        },
                        { }
                )
        )
        // A manual play hides the replay control and opens a session.
        disposables.add(
                viewEvent.playClicked().subscribe(
                        {
                            analyticsService.onFeedCommented(currentVideoInfo?.feedModel, sourceName)
                            playbackPauses.onNext(false)
                            isPreRollStarted = true
                        },
                        { DefaultVideoFeedViewModelSet18(it) }
                )
        )
        // A stop always reports the session and closes it.
        disposables.add(
                viewEvent.videoStopped().subscribe(
                        {
                            analyticsService.onFeedScrolled(currentVideoInfo?.feedModel, getCurrentSeconds(), getTotalSeconds(), sourceName)
                            isPreRollStarted = false
                        },
                        { DefaultVideoFeedViewModelSet20(it) }
                )
        )
        // Only emissions that pass `getAllQuartersPercentage()` log `onFeedViewed`.
        disposables.add(
                viewEvent.progressChanged()
                        .compose(getAllQuartersPercentage())
                        .subscribe({ analyticsService.onFeedViewed(currentVideoInfo?.feedModel, getCurrentSeconds(), getTotalSeconds(), sourceName) },
                                { DefaultVideoFeedViewModelSet22(it) }
                        )
        )
        // Delegates to the open hook, which does nothing in this class.
        disposables.add(
                viewEvent.refreshRequested().subscribe(
                        { onRefreshRequested() },
                        { DefaultVideoFeedViewModelSet24(it) }
                )
        )
        // Delegates to the open hook, which does nothing in this class.
        disposables.add(
                viewEvent.retryClicked().subscribe(
                        { onErrorRetry() },
                        { DefaultVideoFeedViewModelSet26(it) }
                )
        )
        // First start only: it reads the pre-roll config, loads the share URL asynchronously and
        // builds the feed. A null `preRoll` gives interval 0 and disabled, so no pre-roll is ever
        // attached.
        disposables.add(
                viewEvent.screenStarted().filter { !isScreenStarted }.subscribe(
                        {
                            isScreenStarted = true
                            analyticsService.showMessage("Video Feed")
                            val preRoll = configRepository.getAdvertisement().preRoll
                            adInterval = preRoll?.interval ?: 0
                            isPreRollEnabled = preRoll?.enable ?: false
                            disposables.add(
                                    configRepository.getShareUrl()
                                            .compose(observableSchedulers())
                                            .subscribe({ DefaultVideoFeedViewModelSet30Part1(this)(it) }, { DefaultVideoFeedViewModelSet31(it) })
                            )
                            startScreen()
                        },
                        { DefaultVideoFeedViewModelSet28(it) }
                )
        )
        // Signals `onResumed`, then handles any deeplink return. It asks for a pause unless the
        // current video is playing and a session is open.
        disposables.add(
                viewEvent.screenResumed()
                        .subscribe(
                                {
                                    playRequests.onNext(Unit)
                                    resumeAfterDeeplink()
                                    // Example: if `isPlaying` is true but no session is open, the
                                    // pause request is still sent.
                                    if (currentVideoInfo?.isPlaying != true || !isPreRollStarted) {
                                        restartRequests.onNext(Unit)
                                    }
                                },
                                { DefaultVideoFeedViewModelSet33(it) }
                        )
        )
        // Logs the feed id, or -1 when there is none, along with the URL, then reports the failing
        // feed to `playbackFailed()`.
        disposables.add(
                viewEvent.playbackError().subscribe(
                        { e ->
                            var media: String
                            media = "Type: VIDEO, MediaId: " + (currentVideoInfo?.feedModel?.feedId
                                    ?: -1) + ", MediaURL: " + (currentVideoInfo?.feedModel?.videoUrl)
                            loggerService.logAndRecord(media, VideoPlaybackException(e))
                            currentFeedSubject.onNext(currentVideoInfo?.feedModel ?: FeedModel.EMPTY_MODEL)
                        },
                        { DefaultVideoFeedViewModelSet35(it) }
                )
        )
        disposables.add(
                viewEvent.visibilityChanged().subscribe(
                        { b -> visibilityChanges.onNext(b) },
                        { DefaultVideoFeedViewModelSet37(it) }
                )
        )
        // Leaving full screen stops the forwarding of player updates and re-enables pre-roll
        // counting.
        disposables.add(
                viewEvent.fullScreenClosed().subscribe(
                        { isPlaybackActive = false },
                        { DefaultVideoFeedViewModelSet39(it) }
                )
        )
        // A screen pause is relayed straight to `pause()`.
        disposables.add(
                viewEvent.screenPaused().bind(restartRequests)
        )
        // Only logged; playback state is not changed.
        disposables.add(
                viewEvent.adLoadFailed().subscribe(
                        { s ->
                            loggerService.logAndRecord("onAdLoadFailed", Throwable(s))
                        },
                        { DefaultVideoFeedViewModelSet41(it) }
                )
        )
        // Consumed by the next `startVideoPlayer`.
        disposables.add(
                viewEvent.replayRequested().subscribe(
                        { isReplayRequested = true },
                        { DefaultVideoFeedViewModelSet43(it) }
                )
        )
        // An ad in progress wins over the view's request. For example, `true` while
        // `isPlaybackAllowed` is set yields false.
        disposables.add(
                viewEvent.scrollEnabledChanged().subscribe(
                        { b1 -> autoPlayEnabled.onNext(b1 && !isPlaybackAllowed) },
                        { DefaultVideoFeedViewModelSet45(it) }))
        // The filter's side effects run for every deeplink: it marks one as pending and disables
        // autoplay. Only home-container deeplinks are mapped to an output.
        disposables.add(
                viewEvent.deeplinkReceived().filter { it1 ->
                    isDeeplinkPending = true
                    autoPlayEnabled.onNext(false)
                    it1.isHomeContainer
                }.map<VideoFeedContract.Output> { DefaultVideoFeedViewModelSet47(it) }.bind(output))
        return disposables
    }

    /**
     * Setting `isFeedVisible` here means the next `startVideoPlayer` restores the stored position.
     * Every call builds a new state object over the same subjects.
     */
    override fun get(): VideoFeedContract.ViewState {
        isFeedVisible = true
        return object : VideoFeedContract.ViewState {
            override val alertDialogs: Observable<AlertDialogModel> = this@DefaultVideoFeedViewModel.alertDialogSubject

            override fun loading(): Observable<Boolean> {
                return loadingState
            }

            override fun bookmarkChanged(): Observable<FeedModel> {
                return feedClicks
            }

            override fun videoInfo(): Observable<VideoInfo> {
                return videoInfoUpdates
            }

            override fun showControls(): Observable<Boolean> {
                return controlsVisible
            }

            override fun resumePlayback(): Observable<Boolean> {
                return resumeSignals
            }

            override fun onResumed(): Observable<Unit> {
                return playRequests
            }

            override fun muted(): Observable<Boolean> {
                return muteChanges
            }

            override fun pause(): Observable<Unit> {
                return restartRequests
            }

            override fun resumeAd(): Observable<Unit> {
                return refreshRequests
            }

            override fun visibility(): Observable<Boolean> {
                return visibilityChanges
            }

            override fun playNext(): Observable<Unit> {
                return errorRequests
            }

            override fun feeds(): Observable<List<FeedModel>> {
                return feedListSubject
            }

            override fun selectedFeed(): Observable<Pair<FeedModel, Boolean>> {
                return feedSelections
            }

            override fun scrollToPosition(): Observable<Int> {
                return timerTicks
            }

            override fun playbackFailed(): Observable<FeedModel> {
                return currentFeedSubject
            }

            /**
             * Comes directly from the config repository rather than from a subject owned here.
             */
            override fun autoPlaybackCondition(): Observable<AutoPlaybackCondition> {
                return configRepository.getAutoPlaybackCondition()
            }

            override fun scrollEnabled(): Observable<Boolean> {
                return autoPlayEnabled
            }

            override fun replayVisible(): Observable<Boolean> {
                return playbackPauses
            }
        }
    }

    override fun input(): VideoFeedContract.VideoInfoSubject {
        return inputSource
    }

    /**
     * Returns the constructor list itself, not `feedQueue`.
     */
    protected fun getFeedsList(): List<MutableFeedModel> {
        return allFeeds
    }

    override val output: ReplaySubject<VideoFeedContract.Output>
        get() = outputSubject

    /**
     * Label passed with every analytics call in this class.
     */
    open val sourceName: String
        get() = "Terkini"

    /**
     * Base hook; feed clicks produce `Dismissed` unless a subclass maps them differently.
     */
    protected open fun buildFeedOutput(feed: FeedModel): VideoFeedContract.Output {
        return VideoFeedContract.Output.Dismissed
    }

    protected open fun onRefreshRequested() {}

    protected open fun onErrorRetry() {}

    // Handles returning from a deeplink: resumes the ad or pauses the video.
    private fun resumeAfterDeeplink() {
        // With a deeplink pending, a running ad is resumed muted, otherwise the video is paused,
        // and the flag is cleared so this runs once. Without a pending deeplink, only a running ad
        // is resumed.
        if (isDeeplinkPending) {
            if (isPlaybackAllowed) {
                refreshRequests.onNext(Unit)
                muteChanges.onNext(true)
            } else {
                restartRequests.onNext(Unit)
            }
            isDeeplinkPending = false
        } else if (isPlaybackAllowed) {
            refreshRequests.onNext(Unit)
        }
    }

    /**
     * Starts the given feed unless it is already current and the feed was not re-marked as
     * visible. It restores or defaults playback state, resolves the URL and an optional ad, and
     * emits the new `VideoInfo` only when those streams complete.
     */
    private fun startVideoPlayer(feedModel: FeedModel, resetPlaybackPause: Boolean) {
        if (resetPlaybackPause) {
            playbackPauses.onNext(false)
        }
        // Example: the same feed with `isFeedVisible` false is skipped, while a different feed or
        // a visible feed proceeds.
        if (currentVideoInfo?.feedModel != feedModel || isFeedVisible) {
            var position = 0L
            var adWatched = false
            val adTagURI = Ref.ObjectRef<String>()
            var isPlaying = true
            var isMuted = false
            // Restores the stored state and consumes the visible flag. Position 0 also reports a
            // fresh `onFeedCommented`.
            if (isFeedVisible && currentVideoInfo != null) {
                if (currentVideoInfo!!.position == 0L) {
                    analyticsService.onFeedCommented(currentVideoInfo?.feedModel, sourceName)
                }
                position = currentVideoInfo!!.position
                if (currentVideoInfo!!.watchedAd) {
                    adWatched = true
                }
                adTagURI.element = currentVideoInfo!!.adTagURI
                isPlaying = currentVideoInfo!!.isPlaying
                isMuted = currentVideoInfo!!.isMuted
                isFeedVisible = false
            } else {
                analyticsService.onFeedCommented(feedModel, sourceName)
            }
            // A replay request overrides any restored position and paused state.
            if (isReplayRequested) {
                position = 0L
                isPlaying = true
                isReplayRequested = false
            }
            val videoUrl = feedModel.videoUrl
            // A blank URL falls back to a share link that is looked up by feed id and edition
            // name.
            val observablePlaybackUrl: Observable<String> = if (!videoUrl.isNullOrBlank()) {
                Observable.just(videoUrl)
            } else {
                Observable.just(configRepository.getEditionName())
                        .flatMap { contentRepository.getShareLink(feedModel.feedId, it) }
                        .map { DefaultVideoFeedViewModelStartVideoPlayerObservablePlaybackUrl2(feedModel)(it) }
            }
            // Pre-roll ad is requested once every adInterval videos
            val adObservable = Ref.ObjectRef<Observable<Advertisement.AdvertisementItem>>().apply { element = Observable.empty() }
            // Ads are never counted or attached during full screen. A restored ad tag also skips
            // counting, so a resumed item neither triggers nor advances the interval.
            if (!isPlaybackActive) {
                if (adTagURI.element == null && adCounter >= adInterval && isPreRollEnabled) {
                    adObservable.element = Observable.just(configRepository.getAdvertisement().preRoll)
                            .doOnNext { DefaultVideoFeedViewModelStartVideoPlayer1(adTagURI)(it) }
                    adCounter = 0
                } else if (adTagURI.element == null) {
                    adCounter++
                }
            }
            // The completion callback runs only after the URL stream and any ad stream complete.
            // An error instead reports the feed as failed and emits no new info.
            disposables.add(
                    observablePlaybackUrl
                            .flatMap { DefaultVideoFeedViewModelStartVideoPlayer2(adObservable)(it) }
                            .compose(observableSchedulers())
                            .subscribe(
                                    { DefaultVideoFeedViewModelStartVideoPlayer3(it) },
                                    { e ->
                                        currentFeedSubject.onNext(feedModel)
                                        e.printStackTrace()
                                    },
                                    {
                                        // Builds a fresh info object from the restored or default
                                        // values, replacing the previous `currentVideoInfo`
                                        // object.
                                        currentVideoInfo = VideoInfo(feedModel, position, adTagURI.element, adWatched,
                                                isMuted = isMuted, isPlaying = isPlaying)
                                        videoInfoUpdates.onNext(currentVideoInfo!!)
                                        // A restored paused state is kept by asking the view to
                                        // pause right after the start.
                                        if (!isPlaying) {
                                            restartRequests.onNext(Unit)
                                        }
                                        muteChanges.onNext(isMuted)
                                    }
                            )
            )
        }
    }

    /**
     * Builds the list with bookmark state applied, seeds `currentVideoInfo` from `currentFeed` at
     * position 0 when none exists yet, and selects that feed with the flag false.
     */
    protected open fun startScreen() {
        if (feedQueue.isEmpty()) {
            feedQueue.addAll(allFeeds)
        }
        injectBookmarkState(feedQueue, notificationRepository).compose(observableSchedulers())
                .subscribe(
                        {
                            feedListSubject.onNext(it)
                            if (currentVideoInfo == null) {
                                currentVideoInfo = VideoInfo(currentFeed, 0L)
                            }
                            feedSelections.onNext(Pair(currentVideoInfo!!.feedModel, false))
                        },
                        { DefaultVideoFeedViewModelStartScreen2(it) }
                )
    }

}
