/*
 * Drives the video screen. bindInputs subscribes every view input stream and subject, and its
 * handlers load featured live TV, paged latest videos, trending videos and categories through the
 * repositories. The results are kept in mutable lists and pushed into the subjects that outputs
 * exposes. Each load, and each new deeplink, ends in handleDeeplink, which matches the stored
 * deeplink against the loaded lists and, after a configured delay, emits a state on output.
 * Counters such as playCount and adIndex decide when the title fires around ads, while a
 * one-second interval and a repeating schedule request track the selected live TV channel.
 */
package my.com.fendavel.awani.presentation.screens.video

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.TimeUnit
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.services.logger.LoggerService
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.VideoCallback
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.LiveTvModel
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.core.models.VideoCategoryModel
import my.com.fendavel.awani.core.models.VideoInfo
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel
import java.util.NoSuchElementException
import kotlin.jvm.internal.Ref

/**
 * deeplinkModel is a var because newDeeplink replaces it, and its shouldNavigate flag is mutated
 * below to stop the same navigation from running again.
 */
class DefaultVideoViewModel(
    scheduler: SchedulerProvider,
    internal val configRepository: ConfigRepository,
    private val contentRepository: ContentRepository,
    private val notificationRepository: NotificationRepository,
    private val analyticsService: VideoCallback,
    private var deeplinkModel: DeeplinkModel,
    private val loggerService: LoggerService
) : BaseViewModel(scheduler), VideoViewModel {

  /**
   * Each read builds a new object, but most members hand out the same long-lived subjects, so
   * every reader shares one set of streams. feedType, theme and autoPlayCondition are getters that
   * query the repository again on each access.
   */
  override val outputs: VideoViewModel.VideoOutputs
    get() {
      // Every read of outputs republishes the stored position and seek ranges. The advertisement is
      // read once per access, so adItem and nextAd come from the same snapshot.
      positionSubject.onNext(currentPosition)
      seekRangesSubject.onNext(seekRanges)
      val advertisement = configRepository.getAdvertisement()
      return object : VideoViewModel.VideoOutputs {
        override val isLoading = loadingSubject
        override val feeds = feedsSubject
        override val isPlaying = emptyStateSubject
        override val seekRanges = seekRangesSubject
        override val feedType get() = configRepository.getFeedType()
        override val currentMedia = currentMediaSubject
        override val title = titleSubject
        override val isFullscreen = fullscreenSubject
        override val isMuted = featuredFailed
        override val isLive = latestLoading
        override val hideControls = backPressSubject
        override val showControls = closePressSubject
        override val message = messageSubject
        override val adItem get() = Observable.just(advertisement.leaderboard)
        override val videoCategories = categoriesSubject
        override val isBuffering = bufferingSubject
        override val currentFeed = currentFeedSubject
        override val isAdPlaying = trendingLoading
        override val relatedFeeds = relatedFeedsSubject
        override val position = positionSubject
        override val theme get() = configRepository.getTheme().compose(observableSchedulers())
        override val nextAd get() = Observable.just(advertisement.mrec)
        override val feedsState = feedsStateSubject
        override val isEmpty = categoriesLoading
        override val autoPlayCondition get() = configRepository.getAutoPlaybackCondition()
        override val isCasting = featuredLoading
        override val isNotified = notifiedSubject
        override val isPremium = premiumSubject
        override val isVisible = visibleSubject
        override val feedUpdates = feedUpdateSubject
        override val videoInfo = videoInfoSubject
        override fun observeVisible(): Observable<Boolean> = visibleSubject
        override fun observeAlertDialog(): Observable<AlertDialogModel> = alertDialogSubject
      }
    }

  /**
   * Replays only the latest state, so a view that subscribes late, or subscribes again after being
   * recreated, still receives the last state once.
   */
  override val output = ReplaySubject.createWithSize<VideoViewModel.VideoState>(1)

  private val categoriesSubject = BehaviorSubject.create<List<VideoCategoryModel>>()
  private val categoriesLoading = PublishSubject.create<Boolean>()
  /**
   * trendingLoading, latestLoading and featuredLoading need a default of false because their fetch
   * methods read value!!, which would throw on a BehaviorSubject that has never emitted.
   */
  private val trendingLoading = BehaviorSubject.createDefault(false)
  private val feedsSubject = PublishSubject.create<List<FeedModel>>()
  private val relatedFeedsSubject = BehaviorSubject.create<List<FeedModel>>()
  private val latestLoading = BehaviorSubject.createDefault(false)
  private val currentFeedSubject = PublishSubject.create<FeedModel>()
  private val emptyStateSubject = PublishSubject.create<Boolean>()
  /**
   * Carries a feed list, the selected feed and a page number; the feedSelections handler restores
   * latestVideos and currentPage from it.
   */
  private val feedSelectionSubject = PublishSubject.create<Triple<List<FeedModel>, FeedModel, Int>>()
  private val backPressSubject = PublishSubject.create<Unit>()
  private val videoInfoSubject = PublishSubject.create<VideoInfo>()
  private val deeplinkRequestSubject = PublishSubject.create<DeeplinkModel>()
  private val notifiedSubject = PublishSubject.create<Boolean>()
  internal val feedUpdateSubject = PublishSubject.create<FeedModel>()
  private val featuredLoading = BehaviorSubject.createDefault(false)
  private val feedsStateSubject = BehaviorSubject.create<Pair<List<FeedModel>, Boolean>>()
  private val currentMediaSubject = BehaviorSubject.create<PlayableMedia>()
  private val visibleSubject = PublishSubject.create<Boolean>()
  private val premiumSubject = PublishSubject.create<Boolean>()
  private val featuredFailed = PublishSubject.create<Boolean>()
  private val closePressSubject = PublishSubject.create<Unit>()
  private val fullscreenSubject = PublishSubject.create<Boolean>()
  private val urlRequestSubject = PublishSubject.create<String>()
  private val messageSubject = BehaviorSubject.create<String>()
  private val loadingSubject = BehaviorSubject.createDefault(false)
  private val titleSubject = PublishSubject.create<String>()
  private val fullscreenToggleSubject = PublishSubject.create<Boolean>()
  private val bufferingSubject = PublishSubject.create<Boolean>()

  /**
   * Several input subjects are the same instances as outputs: backPressSubject is tabReselected
   * and hideControls, closePressSubject is refresh and showControls, and videoInfoSubject is
   * videoInfoRequests and videoInfo. Whatever is pushed into one of these shows up directly on the
   * matching output.
   */
  override val subjects: VideoViewModel.VideoSubjects = object : VideoViewModel.VideoSubjects {
    override val feedSelections = feedSelectionSubject
    override val tabReselected = backPressSubject
    override val refresh = closePressSubject
    override val tabTitle = urlRequestSubject
    override val newDeeplink = deeplinkRequestSubject
    override val videoInfoRequests = videoInfoSubject
    override val enabled = fullscreenToggleSubject
  }

  /**
   * Holds every latest-video page loaded so far, in load order; items whose feedId is already
   * present are filtered out before adding.
   */
  private val latestVideos = mutableListOf<MutableFeedModel>()
  /**
   * Rebuilt from latestVideos after every page or restore, with AD_MODEL placeholders inserted;
   * this is the list relatedFeedsSubject normally carries.
   */
  private val feedsWithAds = mutableListOf<MutableFeedModel>()
  /**
   * Replaced wholesale by each featured fetch; its first element is read as a LiveTvModel when no
   * channel has been selected.
   */
  private var featuredFeeds = mutableListOf<MutableFeedModel>()

  /**
   * Count of latest pages loaded. A fetch asks for currentPage + 1, closeClicks resets it to 0 and
   * feedSelections overwrites it.
   */
  private var currentPage = 0
  /**
   * Channel chosen through feedSelectionsInput; while it is null, schedule polling and
   * feedCompletions fall back to featuredFeeds[0].
   */
  private var liveTv: LiveTvModel? = null
  /**
   * Once false, fetchLatestVideos returns at once; closeClicks is the only handler here that sets
   * it back to true.
   */
  internal var hasMorePages = true
  internal var trackingEnabled = false
  internal var adStartIndex = 0
  /**
   * Counts resumes that pass the ad filters; updateAdState compares it against adStartIndex and
   * adFrequency.
   */
  private var playCount = 0
  private var isNextRequested = false
  internal var adFrequency = 6
  internal var title: String? = ""
  private var adEligible = false
  private var isAdSkipPending = false
  /**
   * Raised on ad load failure and lowered on ad completion, each time saved through setRetryLimit;
   * resumes only reach updateAdState while it is above 0.
   */
  internal var adIndex = 1
  private var titlePending = true
  private var liveTvElapsedSeconds = 0L
  private var liveTvTimerDisposable: Disposable? = null
  private var tvScheduleDisposable: Disposable? = null
  private var isDeeplinkInProgress = false
  private var isViewVisible = true

  private val positionSubject = BehaviorSubject.create<Int>()
  private val seekRangesSubject = BehaviorSubject.create<Pair<Pair<Int, Int>?, Pair<Int, Int>?>>()
  /**
   * Last position from progressUpdates; it is only published when outputs is read.
   */
  private var currentPosition = 4
  private var seekRanges: Pair<Pair<Int, Int>?, Pair<Int, Int>?> = Pair(null, null)

  private var trendingFeeds: List<MutableFeedModel> = ArrayList()
  private val categories = mutableListOf<VideoCategoryModel>()
  private var categoriesFetching = false

  /**
   * Reports the tag selection, then disposes any earlier timer so that one interval runs at a
   * time. The interval emits 0, 1, 2 and so on, one second apart, and each value is stored as the
   * elapsed seconds.
   */
  private fun startLiveTvTracking() {
    analyticsService.onVideoTagSelected(
        liveTv?.feedId.toString(),
        liveTv?.placeholderTitle ?: "")
    liveTvTimerDisposable?.dispose()
    liveTvTimerDisposable = Observable.interval(1, TimeUnit.SECONDS)
        .compose(observableSchedulers())
        .subscribe(
            { seconds ->
              liveTvElapsedSeconds = seconds
              // The first tick carries 0, and 0 % 300 is 0, so without this return a progress
              // report would fire at once; values 300 and 600 report, 299 does not.
              if (liveTvElapsedSeconds <= 0) return@subscribe
              // report progress every five minutes of live playback
              if (liveTvElapsedSeconds.toInt() % 300 == 0) {
                analyticsService.onVideoProgressSaved(
                    liveTv?.placeholderTitle ?: "",
                    liveTv?.feedId.toString(),
                    seconds.toInt())
              }
            },
            { DefaultVideoViewModelTrackLiveTvPlay2(it) }
        )
        .also { disposables.add(it) }
  }

  /**
   * Sends the accumulated seconds, stops the timer and zeroes the counter; the feedSelectionsInput
   * handler relies on that zero to know no session is running.
   */
  private fun stopLiveTvTracking() {
    analyticsService.onVideoProgressUpdated(
        liveTv?.feedId.toString(),
        liveTv?.placeholderTitle ?: "",
        liveTvElapsedSeconds.toInt())
    liveTvTimerDisposable?.dispose()
    liveTvElapsedSeconds = 0L
  }

  /**
   * Needs either a selected channel or a non-empty featuredFeeds whose first item is a
   * LiveTvModel; otherwise the index or the cast throws.
   */
  private fun fetchCurrentTvSchedule() {
    val model = liveTv ?: featuredFeeds[0] as LiveTvModel
    // The channel is kept in a Ref holder, so the repeat helper and the apply step both receive
    // the same reference.
    val currentLiveTv = Ref.ObjectRef<LiveTvModel>().apply { element = model }
    // Disposing the previous loop keeps a single schedule poll alive when the channel changes or
    // the list reloads.
    tvScheduleDisposable?.dispose()
    // The schedule is fetched again every interval seconds of the channel (repeatWhen with the
    // timer of FetchCurrentTvScheduleDelay; repeat() starts the next cycle when it completes).
    tvScheduleDisposable = contentRepository.getTvSchedule(model.feedId)
        .compose(observableSchedulers())
        .repeatWhen { FetchCurrentTvScheduleDelay(currentLiveTv)(it) }
        .repeat()
        .subscribe(
            {
              ApplyTvSchedule(currentLiveTv, this)(it)
              // Each schedule reply republishes the featured list with the current visibility
              // flag.
              feedsStateSubject.onNext(Pair(featuredFeeds, isViewVisible))
            },
            { LogTvScheduleError(it) })
        .also { disposables.add(it) }
  }

  /**
   * Only "PLAYING" and "PAUSED" have an effect; any other state string is ignored.
   */
  private fun onPlayerState(state: String) {
    when (state) {
      "PLAYING" -> startLiveTvTracking()
      "PAUSED" -> stopLiveTvTracking()
    }
  }

  /**
   * featuredLoading blocks overlapping requests, and doFinally releases it on success or failure.
   * On success the list is replaced, published and schedule polling starts. On failure
   * featuredFailed, exposed as isMuted, becomes true and the old list stays.
   */
  private fun fetchFeaturedVideos() {
    if (featuredLoading.value!!) return
    featuredLoading.onNext(true)
    configRepository.getLiveTv()
        .compose(observableSchedulers())
        .doFinally { featuredLoading.onNext(false) }
        .subscribe(
            { feeds ->
              analyticsService.onVideosRefreshed()
              featuredFailed.onNext(false)
              featuredFeeds = feeds.toMutableList()
              feedsStateSubject.onNext(Pair(featuredFeeds, isViewVisible))
              fetchCurrentTvSchedule()
            },
            { error ->
              error.printStackTrace()
              featuredFailed.onNext(true)
            })
        .also { disposables.add(it) }
  }

  private fun markNotified() {
    isViewVisible = true
    notifiedSubject.onNext(true)
  }

  /**
   * Skips when a page is already loading or the last page was reached. The page size is the value
   * of getTimeZoneOffset, and the request pairs the getNotificationToken value with the edition
   * name before calling getFeedByChannel.
   */
  private fun fetchLatestVideos() {
    if (latestLoading.value!! || !hasMorePages) return
    latestLoading.onNext(true)
    val pageSize = configRepository.getTimeZoneOffset()
    // The page number is fixed here, so currentPage only advances when a reply arrives.
    val page = currentPage + 1
    configRepository.getNotificationToken()
        .flatMap(
            { Observable.just(configRepository.getEditionName()) },
            { playlistId: String, site: String -> PlaylistSitePair(playlistId, site) })
        .flatMap { pair -> contentRepository.getFeedByChannel(pair.first, page, pageSize, pair.second) }
        // The page-size test uses the raw count, before feed ids that are already loaded get
        // dropped. Duplicates therefore never end paging early. With a page size of 10, a reply of
        // 7 items marks the last page.
        .flatMapIterable { feeds -> LatestVideosCheck(pageSize, this)(feeds) }
        .filter { !latestVideos.map(MutableFeedModel::feedId).contains(it.feedId) }
        .toList()
        .toObservable()
        .flatMap { feeds ->
          injectBookmarkState(feeds, notificationRepository).compose(observableSchedulers())
        }
        .compose(observableSchedulers())
        .doFinally { latestLoading.onNext(false) }
        .subscribe(
            { filtered ->
              analyticsService.onVideoSearched("Terkini")
              // Advances even when every item was a duplicate, so the next request moves on to the
              // following page.
              currentPage++
              if (filtered.isEmpty()) {
                // Sends true only when nothing at all has been loaded; an empty later page sends
                // false and leaves the shown list alone.
                emptyStateSubject.onNext(latestVideos.isEmpty())
              } else {
                latestVideos.addAll(filtered.filterIsInstance<MutableFeedModel>())
                // Rebuilds the whole ad-interleaved list on each page. With mrec enabled and an
                // interval of 3, seven videos give V0 V1 V2 AD V3 V4 V5 AD V6; index 0 never gets
                // an ad.
                feedsWithAds.clear()
                val mrecConfig = configRepository.getAdvertisement().mrec
                for ((index, feed) in latestVideos.withIndex()) {
                  if (mrecConfig.enable && index != 0 && mrecConfig.interval != null && index % mrecConfig.interval!!.toInt() == 0) {
                    feedsWithAds.add(MutableFeedModel.AD_MODEL)
                  }
                  feedsWithAds.add(feed)
                }
                relatedFeedsSubject.onNext(feedsWithAds)
              }
              // A deeplink may have been waiting for this list, so each completed load tries it
              // again.
              handleDeeplink()
            },
            { error ->
              if (feedsWithAds.isEmpty()) {
                handleApiError(error)
              }
              error.printStackTrace()
              emptyStateSubject.onNext(latestVideos.isEmpty())
            })
        .also { disposables.add(it) }
  }

  /**
   * Categories are only ever appended to, so after one successful load the early return always
   * hits. A failure leaves the list empty, and the next play click tries again.
   */
  private fun fetchVideoCategories() {
    if (categories.isNotEmpty() || categoriesFetching) return
    categoriesFetching = true
    categoriesLoading.onNext(true)
    configRepository.getVideoCategories()
        .compose(observableSchedulers())
        .doFinally {
          categoriesFetching = false
          categoriesLoading.onNext(false)
        }
        .subscribe(
            { categoryList ->
              analyticsService.onVideoSearched("Kategori")
              categories.addAll(categoryList)
              categoriesSubject.onNext(categories)
              handleDeeplink()
            },
            { IgnoredVideoCategoriesError(it) })
        .also { disposables.add(it) }
  }

  /**
   * Guarded by trendingLoading; fullscreenSubject is set false before the request and true on
   * error. Each isPushEnabled value is also sent to loadingSubject, and a false value stops the
   * chain before any request, leaving trendingLoading set until the source terminates.
   */
  private fun fetchVideoTrending() {
    if (trendingLoading.value!!) return
    trendingLoading.onNext(true)
    fullscreenSubject.onNext(false)
    configRepository.isPushEnabled
        .filter {
          loadingSubject.onNext(it)
          it
        }
        .flatMap { configRepository.getSearchKeyword() }
        .flatMap(
            { Observable.just(configRepository.getEditionName()) },
            { keyword: String, site: String -> StringPairCreator(keyword, site) })
        .flatMap { pair -> contentRepository.getRelatedFeed(pair.first, pair.second) }
        .flatMap { feeds ->
          injectBookmarkState(feeds, notificationRepository).compose(observableSchedulers())
        }
        .compose(observableSchedulers())
        .doFinally { trendingLoading.onNext(false) }
        .subscribe(
            { videos ->
              trendingFeeds = videos.filterIsInstance<MutableFeedModel>()
              // The whole trending list is replaced on each fetch, not appended to.
              feedsSubject.onNext(trendingFeeds)
              analyticsService.onVideoSearched("Trending")
              handleDeeplink()
            },
            { error ->
              if (trendingFeeds.isEmpty()) {
                // As with latest videos, API errors are shown only when no trending list exists.
                handleApiError(error)
              }
              fullscreenSubject.onNext(true)
              Logger.log(this.javaClass.simpleName, error.message.toString())
              error.printStackTrace()
            })
        .also { disposables.add(it) }
  }

  /**
   * Acts only while the deeplink still wants navigation, or its first path is "live-tv", and no
   * earlier deeplink is still being delivered. Branches are tried in order, and most require their
   * list to be loaded. When it is not, the result is null, shouldNavigate stays set and the next
   * completed fetch tries again.
   */
  private fun handleDeeplink() {
    if ((!deeplinkModel.shouldNavigate && deeplinkModel.firstPath != "live-tv") || isDeeplinkInProgress) {
      return
    }
    val deeplinkObservable: Observable<VideoViewModel.VideoState>? = when {
      deeplinkModel.isFeaturedVideo && featuredFeeds.isNotEmpty() -> {
        Observable.just(VideoViewModel.VideoState.FeedLoaded(featuredFeeds.first(), featuredFeeds))
      }
      deeplinkModel.isLatestVideo && latestVideos.isNotEmpty() -> {
        Observable.just(
            VideoViewModel.VideoState.FeedSelected(latestVideos, latestVideos.first(), currentPage))
      }
      deeplinkModel.isTrendingVideo && trendingFeeds.isNotEmpty() -> {
        Observable.just(VideoViewModel.VideoState.FeedLoaded(trendingFeeds.first(), trendingFeeds))
      }
      deeplinkModel.isCategoryVideo && categories.isNotEmpty() -> {
        val name = try {
          // Uses the third path when it is not blank, otherwise the last dash-separated part of
          // the first path, so a first path of "video-sukan" gives "sukan".
          deeplinkModel.thirdPath.ifBlank { deeplinkModel.firstPath.split("-").last() }
        } catch (_: NoSuchElementException) {
          deeplinkModel.thirdPath
        }
        // Category names are compared ignoring case.
        val category = categories.firstOrNull { it.name.equals(name, ignoreCase = true) }
        if (category == null) {
          // Cleared whether or not a category matched, so an unknown name is not tried again on
          // later loads.
          deeplinkModel.shouldNavigate = false
          null
        } else {
          deeplinkModel.shouldNavigate = false
          Observable.just(VideoViewModel.VideoState.CategorySelected(category))
        }
      }
      // Needs no loaded list. The article id is the last dash-separated part of the second path
      // when the first path starts with "video-", and the whole second path otherwise;
      // "news-title-123" would give "123".
      deeplinkModel.isSpecificVideo -> {
        val articleId = try {
          val raw = if (deeplinkModel.firstPath.startsWith("video-", ignoreCase = true)) {
            deeplinkModel.secondPath.split("-").last()
          } else {
            deeplinkModel.secondPath
          }
          raw
        } catch (_: NoSuchElementException) {
          deeplinkModel.shouldNavigate = false
          return
        }
        // Cleared before the request starts rather than on delivery; the reply is turned into a
        // state by ToFeedState.
        deeplinkModel.shouldNavigate = false
        contentRepository.getArticleById(articleId)
            .map<VideoViewModel.VideoState> { ToFeedState(it) }
      }
      deeplinkModel.isTvSchedule && featuredFeeds.isNotEmpty() -> {
        // Opens the first featured channel's schedule URL; shouldNavigate is cleared only when the
        // state is delivered.
        Observable.just(VideoViewModel.VideoState.OpenUrl((featuredFeeds.first() as LiveTvModel).schedule))
      }
      deeplinkModel.isFullScreenTv && featuredFeeds.isNotEmpty() -> {
        deeplinkModel.shouldNavigate = false
        // Plays the first featured feed as live TV from position 0.
        Observable.just(
            VideoViewModel.VideoState.PlayVideo(
                VideoInfo(featuredFeeds.first(), 0L, isLiveTv = true)))
      }
      deeplinkModel.isSpecificVideoShow && categories.isNotEmpty() -> {
        // Show deeplinks match a category by its key against the second path, and the article id
        // is the last dash-separated part of the third path.
        val showCategory = categories.firstOrNull { it.key == deeplinkModel.secondPath }
        deeplinkModel.shouldNavigate = false
        if (showCategory != null) {
          val articleId = try {
            deeplinkModel.thirdPath.split("-").last()
          } catch (_: NoSuchElementException) {
            deeplinkModel.shouldNavigate = false
            return
          }
          contentRepository.getArticleById(articleId)
              .map<VideoViewModel.VideoState> { ToCategorySelected(showCategory)(it) }
              .onErrorReturn { ToEmptyCategorySelected(showCategory)(it) }
        } else {
          null
        }
      }
      deeplinkModel.isFeaturedShow && categories.isNotEmpty() -> {
        // Same key match as above, but it selects the category directly without fetching an
        // article.
        val showCategory = categories.firstOrNull { it.key == deeplinkModel.secondPath }
        deeplinkModel.shouldNavigate = false
        if (showCategory != null) {
          Observable.just(VideoViewModel.VideoState.CategorySelected(showCategory))
        } else {
          null
        }
      }
      else -> null
    }
    // The flag is set before subscribing and cleared in doFinally, which blocks any other deeplink
    // until this one is delivered or fails. Delivery waits getSessionDuration milliseconds.
    deeplinkObservable?.let { obs ->
      isDeeplinkInProgress = true
      obs
          .delay(configRepository.getSessionDuration(), TimeUnit.MILLISECONDS)
          .compose(observableSchedulers())
          .doFinally { isDeeplinkInProgress = false }
          .subscribe(
              { state ->
                deeplinkModel.shouldNavigate = false
                // Clearing shouldNavigate on delivery stops the same deeplink from firing again
                // when the next list finishes loading.
                output.onNext(state)
              },
              { IgnoredDeeplinkError(it) })
          .also { disposables.add(it) }
    }
  }

  /**
   * With no featured list it fetches one, which starts schedule polling on success; with a cached
   * list it republishes the list and restarts polling directly.
   */
  private fun loadVideos() {
    if (featuredFeeds.isEmpty()) {
      fetchFeaturedVideos()
    } else {
      feedsStateSubject.onNext(Pair(featuredFeeds, isViewVisible))
      fetchCurrentTvSchedule()
    }
  }

  /**
   * Worked example with adFrequency 6 and adStartIndex 0: plain resumes move playCount through 1,
   * 2, 3 and so on, and indexes 0, 6 and 12 (playCount 1, 7 and 13) allow the title. A pending
   * next request replaces the increment with a subtraction of 7, so playCount 7 drops to 0 and
   * index -1 blocks the title. A pending skip subtracts another 7.
   */
  private fun updateAdState() {
    if (!isNextRequested) {
      playCount++
    } else {
      isNextRequested = false
      playCount -= 1 + adFrequency
    }
    if (isAdSkipPending) {
      isAdSkipPending = false
      playCount -= 1 + adFrequency
    }
    val index = playCount - adStartIndex - 1
    val showImmediate = if (index >= 0) {
      // With adFrequency 0 or below, every non-negative index qualifies; negative indexes never
      // do.
      if (adFrequency > 0) index % adFrequency == 0 else true
    } else {
      false
    }
    // titlePending lets the title fire once until an ad completion re-arms it. The title also
    // needs tracking enabled and must not be empty.
    if (!title.isNullOrEmpty() && showImmediate && trackingEnabled && titlePending) {
      titlePending = false
      titleSubject.onNext(title!!)
    }
  }

  /**
   * Replaces disposables with a new composite that collects every subscription made here and by
   * the fetch methods; the caller owns the returned composite. playClicks is subscribed several
   * times, so one click runs the pre-roll check, the loads, and the cross-promo and prayer-times
   * lookups.
   */
  override fun bindInputs(viewEvent: VideoViewModel.VideoInputs): Disposable {
    disposables = CompositeDisposable()

    viewEvent.playClicks
        .subscribe({
          // Zips getMaxRetries with getPrayerOffset and calls ApplyPreRollAd only when the second
          // value differs from adIndex; each click adds one more inner subscription to the
          // composite.
          Observable.zip(
              configRepository.getMaxRetries(),
              configRepository.getPrayerOffset(),
              { defaultMax: Int, currentMax: Int -> Pair(defaultMax, currentMax) })
              .compose(observableSchedulers())
              .filter { (_, currentMax) -> currentMax != adIndex }
              .subscribe(
                  { ApplyPreRollAd(this)(it) },
                  { IgnoredPreRollError(it) }
              )
              .also { disposables.add(it) }
        },
        { IgnoredSetError2(it) })
        .also { disposables.add(it) }

    // loadVideos and fetchVideoCategories decide for themselves whether to request. Trending and
    // latest are fetched only when empty and are otherwise republished from cache.
    viewEvent.playClicks
        .subscribe({
          analyticsService.showMessage("Video")
          analyticsService.openUrl("Video")
          loadVideos()
          fetchVideoCategories()
          if (trendingFeeds.isEmpty()) {
            fetchVideoTrending()
          } else {
            feedsSubject.onNext(trendingFeeds)
          }
          if (latestVideos.isEmpty()) {
            fetchLatestVideos()
          } else {
            relatedFeedsSubject.onNext(feedsWithAds)
          }
        },
        { IgnoredSetError4(it) }
        )
        .also { disposables.add(it) }

    // adEligible mirrors subjects.enabled and gates resumes before updateAdState.
    subjects.enabled
        .subscribe({ eligible -> adEligible = eligible }, { DefaultVideoViewModelSet6(it) })
        .also { disposables.add(it) }

    // An ad completion marks a skip as pending, re-arms the title and lowers adIndex, which is
    // saved through setRetryLimit.
    viewEvent.adCompletions
        .compose(observableSchedulers())
        .subscribe({
          isAdSkipPending = true
          titlePending = true
          adIndex--
          configRepository.setRetryLimit(adIndex)
        },
        { DefaultVideoViewModelSet8(it) })
        .also { disposables.add(it) }

    viewEvent.reloads
        .compose(observableSchedulers())
        .subscribe({
          // A reload raises adIndex, saves it and records an exception through the logger service.
          adIndex++
          configRepository.setRetryLimit(adIndex)
          loggerService.recordException(Throwable("onAdLoadFailed"))
        },
        { IgnoredSetError10(it) })
        .also { disposables.add(it) }

    // retryClicks only count while a skip is pending, and either event turns the skip into a next
    // request. With adFrequency 6, the next resume then subtracts 7 once, instead of adding 1 and
    // subtracting 7 for a net change of -6.
    Observable.merge(viewEvent.retryClicks.filter { isAdSkipPending }, viewEvent.fullscreenClicks)
        .compose(observableSchedulers())
        .subscribe({
          isAdSkipPending = false
          isNextRequested = true
        },
        { IgnoredSetError13(it) })
        .also { disposables.add(it) }

    // Resumes count toward the ad cadence only while adIndex is positive and ads are eligible.
    viewEvent.resumes
        .compose(observableSchedulers())
        .filter { adIndex > 0 && adEligible }
        .subscribe(
            {
              updateAdState()
            },
            { IgnoredSetError16(it) }
        )
        .also { disposables.add(it) }

    // Each play click asks isCrossPromoEnabled again and publishes every value as premium.
    viewEvent.playClicks
        .flatMap { configRepository.isCrossPromoEnabled() }
        .subscribe({
          premiumSubject.onNext(it)
        },
        { IgnoredSetError19(it) }
        )
        .also { disposables.add(it) }

    viewEvent.feedCompletions
        .subscribe({
          // Uses the selected channel, or the first featured feed when none was chosen, in which
          // case featuredFeeds must not be empty.
          val feedId = if (liveTv != null) liveTv!!.feedId else featuredFeeds[0].feedId
          analyticsService.onVideoShared(
              feedId.toString(), liveTv?.placeholderTitle ?: "")
        },
        { IgnoredSetError21(it) }
        )
        .also { disposables.add(it) }

    // Resets latest paging and the featured list, publishes the now-empty latest list, then
    // reloads featured, trending and latest. trendingFeeds is not cleared, because
    // fetchVideoTrending requests regardless, and categories are kept.
    viewEvent.closeClicks
        .subscribe(
            {
              latestVideos.clear()
              currentPage = 0
              featuredFeeds.clear()
              hasMorePages = true
              relatedFeedsSubject.onNext(latestVideos)
              loadVideos()
              fetchVideoTrending()
              fetchLatestVideos()
            },
            { IgnoredSetError23(it) }
        )
        .also { disposables.add(it) }

    viewEvent.refreshes
        .subscribe(
            {
              // Clearing first makes loadVideos take the fetch path instead of republishing the
              // cache. If a featured load is already running, its guard skips and the list stays
              // empty until that load completes.
              featuredFeeds.clear()
              loadVideos()
            }, { IgnoredSetError25(it) }
        )
        .also { disposables.add(it) }

    // Refetches trending unless a trending request is already running.
    viewEvent.nextClicks
        .subscribe(
            { fetchVideoTrending() },
            { IgnoredSetError27(it) }
        )
        .also { disposables.add(it) }

    // Requests the next latest page only when no page is loading; fetchLatestVideos itself also
    // stops once hasMorePages is false.
    viewEvent.shareClicks
        .compose(observableSchedulers())
        .filter { latestLoading.value == false }
        .subscribe({ fetchLatestVideos() }, { IgnoredSetError30(it) })
        .also { disposables.add(it) }

    // Stores the position only; it reaches positionSubject on the next outputs read.
    viewEvent.progressUpdates
        .subscribe { position -> currentPosition = position }
        .also { disposables.add(it) }

    // Each rotation logs a navigation event and is bound to output as Shown.
    viewEvent.rotations
        .map<VideoViewModel.VideoState> {
          analyticsService.navigateTo("Search")
          VideoViewModel.VideoState.Shown
        }
        .bind(output)
        .also { disposables.add(it) }

    // Stored only; seekRangesSubject receives it on the next outputs read.
    viewEvent.seekPositions
        .subscribe({ ranges -> seekRanges = ranges }, { IgnoredSetError34(it) })
        .also { disposables.add(it) }

    // Selected media is bound to currentMediaSubject, a BehaviorSubject, so new readers get the
    // latest selection.
    viewEvent.mediaSelections
        .bind(currentMediaSubject)
        .also { disposables.add(it) }

    // The item must be a MutableFeedModel; the state carries the cached trending list along with
    // it.
    viewEvent.feedRefreshes
        .map<VideoViewModel.VideoState> {
          analyticsService.onVideoFeedClicked("Trending", it)
          VideoViewModel.VideoState.FeedLoaded(
              it as MutableFeedModel,
              trendingFeeds)
        }
        .bind(output)
        .also { disposables.add(it) }

    viewEvent.backClicks
        .map<VideoViewModel.VideoState> {
          analyticsService.navigateTo("Cross Promo Icon")
          VideoViewModel.VideoState.Restarted
        }
        .bind(output)
        .also { disposables.add(it) }

    viewEvent.categorySelections
        .map<VideoViewModel.VideoState> {
          analyticsService.onVideoCategoryOpened(it)
          VideoViewModel.VideoState.CategorySelected(it)
        }
        .bind(output)
        .also { disposables.add(it) }

    // Carries the whole latest list and currentPage; feedSelections accepts the same three values
    // back.
    viewEvent.feedShares
        .map<VideoViewModel.VideoState> {
          analyticsService.onVideoFeedClicked("Terkini", it)
          VideoViewModel.VideoState.FeedSelected(
              latestVideos,
              it as MutableFeedModel,
              currentPage)
        }
        .bind(output)
        .also { disposables.add(it) }

    // Restores the page and the list from the triple, rebuilds feedsWithAds with the same interval
    // rule as fetchLatestVideos, and emits the selected feed. Every item must be a
    // MutableFeedModel, or the cast throws.
    subjects.feedSelections
        .subscribe(
            { data ->
              currentPage = data.third
              latestVideos.clear()
              latestVideos.addAll(data.first.map { it as MutableFeedModel })
              feedsWithAds.clear()
              val mrecConfig = configRepository.getAdvertisement().mrec
              for ((index, feed) in latestVideos.withIndex()) {
                if (mrecConfig.enable && index != 0 && mrecConfig.interval != null && index % mrecConfig.interval!!.toInt() == 0) {
                  feedsWithAds.add(MutableFeedModel.AD_MODEL)
                }
                feedsWithAds.add(feed)
              }
              relatedFeedsSubject.onNext(feedsWithAds)
              currentFeedSubject.onNext(data.second)
            },
            { IgnoredSetError40(it) }
        )
        .also { disposables.add(it) }

    // Every video selection becomes a play state through ToPlayVideo.
    viewEvent.videoSelections
        .map<VideoViewModel.VideoState> { ToPlayVideo(it) }
        .bind(output)
        .also { disposables.add(it) }

    // messageSubject is a BehaviorSubject, so the last title is replayed to each new reader.
    subjects.tabTitle
        .subscribe({ message -> messageSubject.onNext(message) }, { IgnoredSetError43(it) })
        .also { disposables.add(it) }

    // Ignored until a channel has been chosen through feedSelectionsInput; after that it opens
    // that channel's schedule URL.
    viewEvent.seekRequests
        .filter { liveTv != null }
        .map<VideoViewModel.VideoState> { VideoViewModel.VideoState.OpenUrl(liveTv!!.schedule) }
        .bind(output)
        .also { disposables.add(it) }

    // isViewVisible is used by every later feedsState emission. Only hiding is sent to
    // visibleSubject, and markNotified sets isViewVisible true again.
    viewEvent.fullscreenChanges
        .subscribe(
            {
              isViewVisible = it
              if (!it) {
                visibleSubject.onNext(false)
              }
            }, { DefaultVideoViewModelSet47(it) }
        )
        .also { disposables.add(it) }

    // Only audio events that pass DefaultVideoViewModelSet48 mark the screen as notified.
    viewEvent.playAudio
        .filter { DefaultVideoViewModelSet48(it) }
        .map { true }
        .bind(notifiedSubject)
        .also { disposables.add(it) }

    // A running session for the previous channel is reported first. The new item, which must be a
    // LiveTvModel, then becomes the channel, and schedule polling restarts for it.
    viewEvent.feedSelectionsInput
        .subscribe({
          if (liveTvElapsedSeconds > 0) stopLiveTvTracking()
          liveTv = it as LiveTvModel
          fetchCurrentTvSchedule()
        },
        { DefaultVideoViewModelSet50(it) }
        )
        .also { disposables.add(it) }

    // Same rule as play clicks for latest videos: fetch when empty, otherwise republish the cached
    // list with ads.
    viewEvent.pauses
        .subscribe({
          if (latestVideos.isEmpty()) {
            fetchLatestVideos()
          } else {
            relatedFeedsSubject.onNext(feedsWithAds)
          }
        },
        { DefaultVideoViewModelSet52(it) }
        )
        .also { disposables.add(it) }

    // The second element of each pair is the player state passed to onPlayerState.
    viewEvent.feedShareRequests
        .subscribe({ onPlayerState(it.second) }, { DefaultVideoViewModelSet54(it) })
        .also { disposables.add(it) }

    // Produces a message state whose first text is empty and whose second is the item's share URL.
    viewEvent.liveTvSelections
        .map<VideoViewModel.VideoState> {
          analyticsService.onVideoCategorySelected(it.shareUrl)
          VideoViewModel.VideoState.ShowMessage("", it.shareUrl)
        }
        .bind(output)
        .also { disposables.add(it) }

    viewEvent.taps
        .map<VideoViewModel.VideoState> {
          analyticsService.navigateTo("Info Solat Icon")
          VideoViewModel.VideoState.Closed
        }
        .bind(output)
        .also { disposables.add(it) }

    // Each play click asks isPrayerTimesEnabled and publishes the answer on bufferingSubject.
    viewEvent.playClicks
        .flatMap { configRepository.isPrayerTimesEnabled() }
        .subscribe({
          bufferingSubject.onNext(it)
        },
        { DefaultVideoViewModelSet59(it) }
        )
        .also { disposables.add(it) }

    // The new deeplink replaces the old one and is tried at once; if its list is not loaded yet,
    // the next completed fetch tries again.
    subjects.newDeeplink
        .subscribe({
          deeplinkModel = it
          handleDeeplink()
        },
        { DefaultVideoViewModelSet61(it) }
        )
        .also { disposables.add(it) }

    // Every navigation-style event also runs markNotified, so these sources are subscribed twice,
    // once above and once here.
    Observable.merge(
        listOf(
            viewEvent.rotations,
            viewEvent.taps,
            viewEvent.backClicks,
            viewEvent.seekRequests,
            viewEvent.categorySelections,
            viewEvent.feedRefreshes,
            viewEvent.feedShares,
            viewEvent.videoSelections,
            subjects.newDeeplink
        )
    ).subscribe(
        {
          markNotified()
        },
        { DefaultVideoViewModelSet63(it) }
    ).also { disposables.add(it) }

    // Disposing this composite stops all input handling and every pending load started through it.
    return disposables
  }

  companion object
}
