/*
 * Drives the news home feed from a set of subjects. The init block starts the config, tag,
 * share-URL and notification subscriptions at construction, before any view binds, and they live
 * in disposables for the view model's lifetime. Selecting a tag resets the paging state and starts
 * four loads: feed page, hero stories, trending topics and web stories. Each result updates its
 * own state and calls generateFeedList, which rebuilds feedsWithAds and pushes it to
 * feedListSubject. setViewEvent binds the view's actions into a separate CompositeDisposable that
 * it returns, so unbinding the view stops only those bindings. Navigation leaves through
 * outputSubject.
 */
package my.com.fendavel.awani.presentation.screens.home

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import lib.app.services.ads.model.AdInfo
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.FeedViewCallback
import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement
import my.com.fendavel.awani.core.apis.astrocms.models.TrendingTopicItem
import my.com.fendavel.awani.core.apis.astrocms.models.WebStoryItem
import my.com.fendavel.awani.core.apis.awanimiddleware.models.BreakingNews
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.AutoPlaybackCondition
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.FeedType
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.NewsTagModel
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.core.models.TrendingTopicModel
import my.com.fendavel.awani.core.models.WebStoryModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel
import my.com.fendavel.awani.presentation.screens.home.HomeViewModel.HomeActions
import my.com.fendavel.awani.presentation.screens.home.HomeViewModel.HomeEvent
import my.com.fendavel.awani.presentation.screens.home.HomeViewModel.HomeSubjects
import my.com.fendavel.awani.presentation.screens.home.HomeViewModel.HomeViewData

/**
 * View model of the news home feed: the news-tag strip, the paged feed of the selected tag with its
 * hero-story, MREC, trending-topic and web-story rows, the breaking-news banner, inline video,
 * share and bookmark. Its lambdas stand in the DefaultHomeViewModel*.kt, IgnoreError*.kt,
 * ErrorPrinter*.kt and ResolvePlaybackUrl.kt files beside it.
 */
class DefaultHomeViewModel(
    scheduler: SchedulerProvider,
    private val analyticsService: FeedViewCallback,
    val contentRepository: ContentRepository,
    val configRepository: ConfigRepository,
    private val notificationRepository: NotificationRepository,
    private var deeplinkModel: DeeplinkModel
) : BaseViewModel(scheduler), HomeViewModel {

    /**
     * With a PAGE_SIZE of 10, a page of 10 items keeps paging on, and a page of 7 items ends it.
     */
    companion object {
        /**
         * Feed items asked for per page; a shorter page means the feed has no more.
         */
        const val PAGE_SIZE = 10
    }

    /**
     * A PublishSubject, so events emitted while nothing subscribes to output are lost, not queued.
     */
    private val outputSubject = PublishSubject.create<HomeEvent>()
    private val eventsSubject = PublishSubject.create<AdInfo>()
    private val scrollToTopSubject = PublishSubject.create<Unit>()
    /**
     * Has no default, but getNewsTags in init emits true at once, so a view binding later sees the
     * current refresh state.
     */
    private val isRefreshingSubject = BehaviorSubject.create<Boolean>()
    private val newsTagsSubject = BehaviorSubject.create<List<NewsTagModel>>()
    private val newsTagsErrorSubject = PublishSubject.create<String>()
    private val newsTagSubject = BehaviorSubject.create<NewsTagModel>()
    private val selectedNewsTagIndexSubject = BehaviorSubject.create<Int>()
    /**
     * A BehaviorSubject, so a view that binds again at once receives the last built list.
     */
    internal val feedListSubject = BehaviorSubject.create<List<FeedModel>>()
    private val feedModelSubject = PublishSubject.create<FeedModel>()
    private val isLoadingSubject = BehaviorSubject.createDefault(false)
    private val isFeedEmptySubject = BehaviorSubject.createDefault(false)
    private val isOfflineSubject = BehaviorSubject.createDefault(false)
    private val bottomSheetStateSubject = BehaviorSubject.create<Int>()
    private val playableMediaSubject = PublishSubject.create<PlayableMedia>()
    /**
     * Starts true, so inline video plays muted until a startVideoPlayer result or a fullscreen
     * toggle sets it. isMuted and isPlayerMuted both read it.
     */
    private val mutedSubject = BehaviorSubject.createDefault(true)
    /**
     * Holds the last visibilityChanged value; viewData exposes it as isFullscreen.
     */
    private val visibleSubject = BehaviorSubject.create<Boolean>()
    /**
     * Carries the video URL, a false flag, and whether the player must reload because a different
     * feed now plays.
     */
    private val playVideoSubject = PublishSubject.create<Triple<String, Boolean, Boolean>>()
    private val stopVideoSubject = PublishSubject.create<Unit>()
    private val notificationsPresentSubject = BehaviorSubject.create<Boolean>()
    private val trendingTopicsSubject = BehaviorSubject.create<List<TrendingTopicModel>>()
    private val webStoriesSubject = BehaviorSubject.create<List<WebStoryModel>>()
    private val webStoriesTitleSubject = BehaviorSubject.create<String>()
    private val webStoryLabelSubject = BehaviorSubject.create<String>()
    private val breakingNewsSubject = BehaviorSubject.create<FeedModel>()
    private val layoutRefreshSubject = PublishSubject.create<Unit>()
    private val crossPromoPlaySubject = PublishSubject.create<Unit>()
    internal val heroStoriesSubject = BehaviorSubject.create<List<MutableFeedModel>>()
    private val replayVideoSubject = PublishSubject.create<Unit>()

    /**
     * These subjects are the shell's way in. bindSubjects subscribes them for the view model's
     * lifetime, except tabTitleSubject, which init subscribes.
     */
    private val refreshSubject = PublishSubject.create<Unit>()
    private val searchSignalSubject = PublishSubject.create<Unit>()
    private val tabTitleSubject = PublishSubject.create<String>()
    private val newDeeplinkSubject = PublishSubject.create<DeeplinkModel>()
    private val notificationSignalSubject = PublishSubject.create<Pair<NotificationModel, Boolean>>()
    private val tabReselectedSubject = PublishSubject.create<Unit>()
    private val subscribeSignalSubject = PublishSubject.create<Unit>()
    private val headerImageSubject = BehaviorSubject.create<String>()

    private var newsTags: List<NewsTagModel> = emptyList()
    /**
     * Null until the first successful tag load. getHomeFeeds and getHeroStories return early while
     * it is null, and a reload or retry in that state loads the tags again.
     */
    private var selectedNewsTag: NewsTagModel? = null
    /**
     * Counts news-tag taps for showInterstitialAd; it is never reset.
     */
    private var newsTagSelections = 0

    /**
     * Feed items of the selected tag as loaded page by page; feedsWithAds is the list shown, with
     * the hero-story, MREC, trending-topic and web-story rows put in.
     */
    private val feeds = mutableListOf<MutableFeedModel>()
    internal var feedsWithAds: List<MutableFeedModel> = emptyList()
    /**
     * The next feed page to request, starting at 1; it advances only when a page arrives.
     */
    private var page = 1
    private var hasMoreFeeds = true
    /**
     * Guards getHomeFeeds against asking for a second page while one is loading; doFinally clears
     * it on success, error or disposal.
     */
    private var isLoadingFeeds = false
    /**
     * Kept apart from disposables so refreshFeeds can cancel only the page in flight.
     */
    private var feedDisposable: Disposable? = null
    private var heroStoryDisposable: Disposable? = null

    /**
     * The last trending-topic config; generateFeedList reads its isActive and position.
     */
    private var trendingTopicItem: TrendingTopicItem? = null
    private var webStoryItem: WebStoryItem? = null
    private val webStories = mutableListOf<WebStoryModel>()
    private var webStoryPage = 1
    private var hasMoreWebStories = true
    private var isLoadingWebStories = false
    private var webStoryDisposable: Disposable? = null

    /**
     * False until the config's first value arrives, so a list built before then has no MREC rows
     * and no interstitial is shown.
     */
    private var isAdsEnabled = false
    /**
     * The first template is used for articles and the second for videos, as share reads them.
     */
    private var shareUrls: Pair<String, String> = "" to ""
    /**
     * The feed whose inline video is playing, or null when none is; stopVideo and the playback
     * filters compare against its feedId.
     */
    private var playingFeed: FeedModel? = null

    /**
     * The hero-story lambdas read the bookmark source under this name.
     */
    internal val feedOptions: NotificationRepository
        get() = notificationRepository

    override val subjects: HomeSubjects = object : HomeSubjects {
        override val refresh: PublishSubject<Unit> get() = refreshSubject
        override val searchSignal: PublishSubject<Unit> get() = searchSignalSubject
        override val tabTitle: PublishSubject<String> get() = tabTitleSubject
        override val newDeeplink: PublishSubject<DeeplinkModel> get() = newDeeplinkSubject
        override val notificationSignal: PublishSubject<Pair<NotificationModel, Boolean>> get() = notificationSignalSubject
        override val tabReselected: PublishSubject<Unit> get() = tabReselectedSubject
        override val subscribeSignal: PublishSubject<Unit> get() = subscribeSignalSubject
    }

    override val output: Observable<HomeEvent>
        get() = outputSubject

    override val viewData: HomeViewData = object : HomeViewData {
        override val events: Observable<AdInfo> get() = eventsSubject
        override val scrollToTop: Observable<Unit> get() = scrollToTopSubject
        // Each read builds a new chain on configRepository; while ads are disabled it emits
        // EMPTY_MODEL instead of the MREC config.
        override val advertisement: Observable<Advertisement.AdvertisementItem>
            get() = configRepository.isAdsEnabled()
                .map { if (it) configRepository.advertisement.mrec else Advertisement.AdvertisementItem.EMPTY_MODEL }
                .compose(observableSchedulers())
        override val isRefreshing: Observable<Boolean> get() = isRefreshingSubject
        override val newsTags: Observable<List<NewsTagModel>> get() = newsTagsSubject
        override val newsTagsError: Observable<String> get() = newsTagsErrorSubject
        override val newsTag: Observable<NewsTagModel> get() = newsTagSubject
        override val selectedNewsTagIndex: Observable<Int> get() = selectedNewsTagIndexSubject
        override val feedList: Observable<List<FeedModel>> get() = feedListSubject
        override val feedModel: Observable<FeedModel> get() = feedModelSubject
        override val isLoading: Observable<Boolean> get() = isLoadingSubject
        override val isFeedEmpty: Observable<Boolean> get() = isFeedEmptySubject
        override val isOffline: Observable<Boolean> get() = isOfflineSubject
        override val bottomSheetState: Observable<Int> get() = bottomSheetStateSubject
        override val playableMedia: Observable<PlayableMedia> get() = playableMediaSubject
        override val isMuted: Observable<Boolean> get() = mutedSubject.distinctUntilChanged()
        override val isPlayerMuted: Observable<Boolean> get() = mutedSubject.distinctUntilChanged()
        override val isFullscreen: Observable<Boolean> get() = visibleSubject.distinctUntilChanged()
        override val playVideo: Observable<Triple<String, Boolean, Boolean>> get() = playVideoSubject
        override val stopVideo: Observable<Unit> get() = stopVideoSubject
        override val notificationsPresent: Observable<Boolean> get() = notificationsPresentSubject
        override val feedType: Observable<FeedType>
            get() = configRepository.feedType
                .map { DefaultHomeViewModelGenerateViewData1FeedDataType1(it) }
                .compose(observableSchedulers())
        override val headerImage: Observable<String> get() = headerImageSubject
        override val autoPlaybackCondition: Observable<AutoPlaybackCondition>
            get() = configRepository.autoPlaybackCondition.compose(observableSchedulers())
        override val trendingTopics: Observable<List<TrendingTopicModel>> get() = trendingTopicsSubject
        override val webStories: Observable<List<WebStoryModel>> get() = webStoriesSubject
        override val title: Observable<String> get() = webStoriesTitleSubject
        override val webStoryTitle: Observable<String> get() = webStoryLabelSubject
        override val breakingNewsFeed: Observable<FeedModel> get() = breakingNewsSubject
        override val layoutRefresh: Observable<Unit> get() = layoutRefreshSubject
        override val alertDialog: Observable<AlertDialogModel> get() = alertDialogSubject
        override val crossPromo: Observable<Boolean>
            get() = configRepository.isCrossPromoEnabled().compose(observableSchedulers())
        override val crossPromoPlay: Observable<Unit> get() = crossPromoPlaySubject
        override val prayerTimes: Observable<Boolean>
            get() = configRepository.isPrayerTimesEnabled().compose(observableSchedulers())
        override val mutableFeed: Observable<List<MutableFeedModel>> get() = heroStoriesSubject
        override val replayVideo: Observable<Unit> get() = replayVideoSubject
    }

    /**
     * The loads start here, before any view binds. BehaviorSubjects keep their latest result for a
     * view that binds later, but a PublishSubject such as newsTagsErrorSubject drops what it emits
     * before then.
     */
    init {
        // The header image comes from the CMS theme, then from each tab title the shell sends.
        disposables.add(configRepository.theme
            .map { theme -> theme.tabs.firstOrNull()?.headerImage ?: "" }
            .compose(observableSchedulers())
            .subscribe({ headerImageSubject.onNext(it) }, { IgnoreError7(it) }))
        disposables.add(tabTitleSubject.subscribe({ headerImageSubject.onNext(it) }, { IgnoreError7(it) }))
        bindSubjects()
        getNewsTags()
        getShareUrls()
        checkForNewNotifications()
        // A list built before a change of this flag is not rebuilt by the change; the next
        // generateFeedList call picks it up.
        disposables.add(configRepository.isAdsEnabled().compose(observableSchedulers())
            .subscribe({ isAdsEnabled = it }, { IgnoreError7(it) }))
    }

    /**
     * Injects the bookmark flags into a page of hero stories (DefaultHomeViewModelGetHomeFeeds42).
     */
    internal fun createFeedStream(feeds: List<FeedModel>, notificationRepository: NotificationRepository): Observable<List<FeedModel>> =
        injectBookmarkState(feeds, notificationRepository)

    /**
     * The returned CompositeDisposable belongs to the caller, who disposes it when the view goes
     * away; the subscriptions in disposables keep running.
     */
    override fun setViewEvent(actions: HomeActions): Disposable {
        val disposable = CompositeDisposable()

        // A feed row that starts playing: resolve its playback URL, then play it. The same feed
        // bound again only resumes.
        disposable.add(actions.startVideoPlayer
            .map { FeedWithMutedPair31(it) }
            .switchMap { (feed, isMuted) ->
                configRepository.isTrackingEnabled()
                    .flatMap { ResolvePlaybackUrl(this, feed, isMuted)(it) }
            }
            .subscribe({ (feed, isMuted) ->
                val shouldReload = playingFeed?.feedId != feed.feedId
                // shouldReload is computed before playingFeed is replaced. If feed 42 plays and
                // row 42 is bound again, the player resumes without reloading; row 43 makes it
                // reload.
                playingFeed = feed
                mutedSubject.onNext(isMuted)
                playVideoSubject.onNext(Triple(feed.videoUrl, false, shouldReload))
            }, { IgnoreError5(it) }))
        // Stops only when the playback event is for the feed now playing; events for other rows
        // are ignored.
        disposable.add(actions.feedPlaybacks
            .filter { playingFeed != null && it.feedId == playingFeed?.feedId }
            .subscribe({ stopVideo() }, { IgnoreError9(it) }))
        // The pair is the first and last visible positions in feedsWithAds. If the playing feed
        // sits at index 5 and the range is 6 to 12, the video stops. A playing feed missing from
        // the list gives index -1, which is below any first position, so the video also stops.
        disposable.add(actions.itemRangeChanges
            .filter { (first, last) ->
                val index = feedsWithAds.indexOfFirst { it.feedId == playingFeed?.feedId }
                playingFeed != null && (index < first || index > last)
            }
            .subscribe({ stopVideo() }, { IgnoreError25(it) }))
        // Entering or leaving fullscreen writes the toggle's value straight into the muted flag.
        disposable.add(actions.fullscreenToggles.subscribe({ mutedSubject.onNext(it) }, { IgnoreError30(it) }))
        disposable.add(actions.playAudio.subscribe({ stopVideo() }, { IgnoreError37(it) }))
        disposable.add(actions.playMedia.subscribe({
            stopVideo()
            playableMediaSubject.onNext(it)
        }, { IgnoreError45(it) }))

        // The home tab coming into view shows the breaking news and resumes the video.
        disposable.add(actions.visibilityChanged
            .doOnNext { visibleSubject.onNext(it) }
            .filter { DefaultHomeViewModelGetBreakingNews1(it) }
            .switchMap { getBreakingNews() }
            .subscribe({ breakingNewsSubject.onNext(it) }, { DefaultHomeViewModelGetBreakingNews6(it) }))

        // The identity check ignores a tap on the tag already selected. This is why getNewsTags
        // keeps the shown tag objects when an equal list arrives.
        disposable.add(actions.pressNewsTag
            .filter { it !== selectedNewsTag }
            .subscribe({
                analyticsService.onNewsTagClicked(it)
                showInterstitialAd()
                selectNewsTag(it)
            }, { DefaultHomeViewModelSet2(it) }))
        // getHomeFeeds has its own guards, so extra loadMore events while a page loads or after
        // the last page do nothing.
        disposable.add(actions.loadMore
            .filter { AlwaysTrue28(it) }
            .subscribe({ getHomeFeeds() }, { DefaultHomeViewModelSet13(it) }))
        // Reloading the tags reselects the previous tag by title, which then restarts its feed
        // from page 1.
        disposable.add(actions.swipeRefresh.subscribe({ getNewsTags() }, { DefaultHomeViewModelSet17(it) }))
        disposable.add(Observable.merge(actions.reload, actions.pressRetryFeed).subscribe({
            if (selectedNewsTag == null) getNewsTags() else refreshFeeds()
        }, { DefaultHomeViewModelSet21(it) }))
        // Each page change asks for the next page of web stories; getWebStories ignores the call
        // while a page loads or when no more exist.
        disposable.add(actions.pageChanges.subscribe({ getWebStories() }, { IgnoreError47(it) }))
        disposable.add(actions.bottomSheetStateChanges.subscribe({ bottomSheetStateSubject.onNext(it) }, { IgnoreError51(it) }))

        disposable.add(Observable.merge(actions.pressHomeFeed, actions.pressHeroStory).subscribe({ openFeed(it) }, { ErrorPrinter23(it) }))
        // Uses the latest breaking news held; the tap does nothing until one has arrived.
        disposable.add(actions.pressBreakingNews.subscribe({
            breakingNewsSubject.value?.let { outputSubject.onNext(HomeEvent.OpenFeed(it)) }
        }, { ErrorPrinter39(it) }))
        disposable.add(actions.pressTrendingTopicItem.subscribe({
            analyticsService.onTrendingTopicClicked(it)
            outputSubject.onNext(HomeEvent.OpenTrendingTopic(it))
        }, { ErrorPrinter41(it) }))
        disposable.add(actions.pressWebStoryItem.subscribe({
            outputSubject.onNext(HomeEvent.OpenExternalUrl(it.url))
        }, { ErrorPrinter43(it) }))
        disposable.add(actions.pressShareButton.subscribe({ share(it) }, { IgnoreError53(it) }))
        disposable.add(actions.pressBookmarkButton.subscribe({ bookmark(it) }, { IgnoreError55(it) }))

        // Header icons: the coordinator opens cross promotion on Search, the search screen on
        // Share and prayer times on Subscribe.
        disposable.add(actions.pressCrossPromo.subscribe({
            analyticsService.navigateTo("CrossPromo")
            outputSubject.onNext(HomeEvent.Search)
        }, { IgnoreError57(it) }))
        disposable.add(actions.pressSearch.subscribe({
            analyticsService.navigateTo("Search")
            outputSubject.onNext(HomeEvent.Share)
        }, { IgnoreError57(it) }))
        disposable.add(actions.pressPrayerTimes.subscribe({
            analyticsService.navigateTo("PrayerTimes")
            outputSubject.onNext(HomeEvent.Subscribe)
        }, { IgnoreError57(it) }))

        return disposable
    }

    /**
     * Signals from the shell and from the screens opened on top of the home feed; they live as long
     * as the view model.
     */
    private fun bindSubjects() {
        // The shell's search signal produces the same Share event as the search icon.
        disposables.add(searchSignalSubject.subscribe({ outputSubject.onNext(HomeEvent.Share) }, { IgnoreError57(it) }))
        // The article reader and the video feed report an item bookmarked (true) or un-bookmarked
        // there: the same item in the feed shows it.
        disposables.add(notificationSignalSubject.subscribe({ (notification, bookmarked) ->
            feedsWithAds.filter { it.feedId == notification.feedId }.forEach {
                // The flag is changed on the shown object itself, then the object is re-emitted so
                // the view redraws that row.
                it.isBookmarked = bookmarked
                feedModelSubject.onNext(it)
            }
        }, { IgnoreError57(it) }))
        // After the signal, the bookmark flags are read again and the video is asked to replay.
        disposables.add(subscribeSignalSubject.subscribe({
            refreshBookmarks()
            replayVideoSubject.onNext(Unit)
        }, { IgnoreError57(it) }))
        disposables.add(refreshSubject.subscribe({ getNewsTags() }, { IgnoreError57(it) }))
        disposables.add(tabReselectedSubject.subscribe({ scrollToTopSubject.onNext(Unit) }, { IgnoreError57(it) }))
        // Replaces the deeplink model given at construction with the one the shell sends.
        disposables.add(newDeeplinkSubject.subscribe({ deeplinkModel = it }, { IgnoreError57(it) }))
    }

    /**
     * Loads the news tags and selects the one shown before (the first on a first load), which
     * loads its feed.
     */
    private fun getNewsTags() {
        // doFinally sets this back to false on success, error or disposal of the load.
        isRefreshingSubject.onNext(true)
        disposables.add(configRepository.newsTags
            .flatMap { tags ->
                tags.forEach { it.selected = false }
                val index = tags.indexOfFirst { it.title == selectedNewsTag?.title }.coerceAtLeast(0)
                DefaultHomeViewModelGetNewsTags11(tags)(index)
            }
            .compose(observableSchedulers())
            .doFinally { isRefreshingSubject.onNext(false) }
            .subscribe({ fetched ->
                // An equal list keeps the tag objects already shown: the strip's adapter keeps them
                // too (BaseAdapter.updateItems), and its taps hand them back to selectNewsTag.
                val tags = if (fetched == newsTags) newsTags else fetched
                newsTags = tags
                // An empty tag list is reported through the error stream with an empty message,
                // and no tag is selected.
                if (tags.isEmpty()) {
                    newsTagsErrorSubject.onNext("")
                } else {
                    newsTagsSubject.onNext(tags)
                    // The tag chosen by the mapping step above carries selected == true; first
                    // throws when no tag has it.
                    selectNewsTag(tags.first { it.selected == true })
                }
            }, {
                newsTagsErrorSubject.onNext(it.message ?: "")
                DefaultHomeViewModelGetNewsTags4(it)
            }))
    }

    private fun selectNewsTag(newsTag: NewsTagModel) {
        // Marks the tag by identity, so only the very object passed in ends up selected.
        newsTags.forEach { it.selected = it === newsTag }
        selectedNewsTag = newsTag
        analyticsService.onNewsTagSelected(newsTag)
        newsTagSubject.onNext(newsTag)
        // indexOf compares by equality, unlike the identity check above.
        selectedNewsTagIndexSubject.onNext(newsTags.indexOf(newsTag))
        scrollToTopSubject.onNext(Unit)
        refreshFeeds()
    }

    /**
     * Starts the selected tag's feed again from page 1, with its hero stories, trending topics and
     * web stories. A page still loading for the tag before is dropped.
     */
    private fun refreshFeeds() {
        // Cancelling the loads in flight keeps a late page of the old tag from being appended to
        // the new tag's list.
        feedDisposable?.dispose()
        heroStoryDisposable?.dispose()
        webStoryDisposable?.dispose()
        stopVideo()
        feeds.clear()
        webStories.clear()
        page = 1
        hasMoreFeeds = true
        webStoryPage = 1
        hasMoreWebStories = true
        // Clearing the hero stories first means the list built next has no hero row.
        heroStoriesSubject.onNext(emptyList())
        webStoriesSubject.onNext(emptyList())
        // With feeds empty, this build shows no items; the trending-topic and web-story rows also
        // need feeds to be non-empty.
        generateFeedList()
        getHomeFeeds()
        getHeroStories()
        getTrendingTopics()
        getWebStories()
    }

    /**
     * Loads the next page of the selected tag; does nothing while a page loads or after the last
     * page (one shorter than PAGE_SIZE).
     */
    private fun getHomeFeeds() {
        val newsTag = selectedNewsTag ?: return
        if (isLoadingFeeds || !hasMoreFeeds) return
        isLoadingFeeds = true
        isLoadingSubject.onNext(true)
        // Captured so page moves on from the page actually loaded. Page 2 returning 10 items sets
        // page to 3 with more to come; returning 4 items ends paging.
        val requestedPage = page
        feedDisposable = contentRepository.getFeedByTag(requestedPage, PAGE_SIZE, newsTag)
            .flatMap { createFeedStream(it, feedOptions) }
            .compose(observableSchedulers())
            .doFinally {
                isLoadingFeeds = false
                isLoadingSubject.onNext(false)
            }
            .subscribe({ list ->
                feeds.addAll(list.filterIsInstance<MutableFeedModel>())
                hasMoreFeeds = list.size >= PAGE_SIZE
                page = requestedPage + 1
                isOfflineSubject.onNext(false)
                // Checked after appending, so a first page with no items marks the feed empty.
                isFeedEmptySubject.onNext(feeds.isEmpty())
                generateFeedList()
            }, {
                // On error page and hasMoreFeeds stay as they were, so the next loadMore asks for
                // the same page again.
                handleApiError(it)
                isOfflineSubject.onNext(true)
            })
    }

    /**
     * Hero stories lead the feed of the tags the config lists for them.
     */
    private fun getHeroStories() {
        val newsTag = selectedNewsTag ?: return
        // For each emission of configRepository.searchHistory, the helper is given the selected
        // tag, page 1 and this view model. The result replaces the hero stories, and the list is
        // rebuilt.
        heroStoryDisposable = configRepository.searchHistory
            .flatMap { DefaultHomeViewModelGetHomeFeeds4(newsTag, 1, this)(it) }
            .compose(observableSchedulers())
            .subscribe({ heroStories ->
                heroStoriesSubject.onNext(heroStories.filterIsInstance<MutableFeedModel>())
                generateFeedList()
            }, { ErrorPrinter23(it) })
    }

    private fun getTrendingTopics() {
        // This subscription goes into disposables, so every tag refresh adds another one for the
        // view model's lifetime.
        disposables.add(configRepository.trendingTopicItem
            .filter { DefaultHomeViewModelGetTrendingTopics1(it) }
            .compose(observableSchedulers())
            .subscribe({ item ->
                trendingTopicItem = item
                trendingTopicsSubject.onNext(item.value)
                generateFeedList()
            }, { DefaultHomeViewModelGetTrendingTopics4(it) }))
    }

    /**
     * Loads the next page of web stories from the URL the config gives; stops after a page shorter
     * than the configured page size.
     */
    private fun getWebStories() {
        if (isLoadingWebStories || !hasMoreWebStories) return
        isLoadingWebStories = true
        val requestedPage = webStoryPage
        // doOnNext runs before the filter, so the title and count label are set even when the
        // web-story config is inactive.
        webStoryDisposable = configRepository.webStory
            .doOnNext { item ->
                webStoryItem = item
                webStoriesTitleSubject.onNext(item.title)
                webStoryLabelSubject.onNext(item.countLabel)
            }
            .map { Triple(it.isActive, it.pageSize, it.url) }
            .filter { DefaultHomeViewModelGetWebStories2(it) }
            .map { DefaultHomeViewModelGetWebStories3(it) }
            .flatMap { (pageSize, url) ->
                contentRepository.getWebStories(url, requestedPage, pageSize)
                    .map { DefaultHomeViewModelGetWebStories41(pageSize)(it) }
            }
            .compose(observableSchedulers())
            .doFinally { isLoadingWebStories = false }
            .subscribe({ (stories, pageSize) ->
                webStories.addAll(stories)
                hasMoreWebStories = stories.size >= pageSize
                webStoryPage = requestedPage + 1
                // A copy is emitted, so subscribers do not hold the list that later pages append
                // to.
                webStoriesSubject.onNext(webStories.toList())
                generateFeedList()
            }, { DefaultHomeViewModelGetWebStories6(it) })
    }

    /**
     * The first breaking news that has not expired; asked again each time the configured interval
     * has passed.
     */
    private fun getBreakingNews(): Observable<FeedModel> =
        contentRepository.breakingNews
            .flatMapIterable { DefaultHomeViewModelGetBreakingNews3(it) }
            .filter { (it as? BreakingNews)?.isExpired() != true }
            .take(1)
            .repeatWhen { completions -> completions.flatMap { configRepository.lastSyncTimestamp } }
            .compose(observableSchedulers())

    private fun getShareUrls() {
        // zip pairs the first value of each source, so shareUrls stays as two empty strings until
        // both have emitted.
        disposables.add(Observable.zip(configRepository.logoUrl, configRepository.shareUrl,
            BiFunction<String, String, Pair<String, String>> { articleUrl, videoUrl -> DefaultHomeViewModelGetShareUrls2(articleUrl, videoUrl) })
            .compose(observableSchedulers())
            .subscribe({ shareUrls = it }, { DefaultHomeViewModelGetShareUrls4(it) }))
    }

    private fun checkForNewNotifications() {
        disposables.add(notificationRepository.unreadNotifications
            .map { DefaultHomeViewModelCheckForNewNotifications1(it) }
            .compose(observableSchedulers())
            .subscribe({ notificationsPresentSubject.onNext(it) }, { DefaultHomeViewModelCheckForNewNotifications3(it) }))
    }

    /**
     * Builds the list shown: an MREC row every mrec.interval items from mrec.startIndex, the
     * trending-topic and web-story rows at their configured positions, and the hero-story carousel
     * on top.
     */
    private fun generateFeedList() {
        // With interval 5, startIndex 2 and 12 feeds, an MREC row goes before feeds 2 and 7: f0 f1
        // AD f2 f3 f4 f5 f6 AD f7 up to f11.
        val list = mutableListOf<MutableFeedModel>()
        val mrec = configRepository.advertisement.mrec
        // A missing interval becomes 0, which turns the MREC rows off.
        val interval = mrec.interval ?: 0
        val startIndex = mrec.startIndex ?: 0
        feeds.forEachIndexed { index, feed ->
            if (isAdsEnabled && mrec.isEnabled() && interval > 0 && index >= startIndex && (index - startIndex) % interval == 0) {
                list.add(MutableFeedModel.AD_MODEL)
            }
            list.add(feed)
        }
        // The position counts rows after the MREC rows are added and is clamped to the list, so
        // position 30 in a 14-row list inserts at 14, the end.
        trendingTopicItem
            ?.takeIf { it.isActive && feeds.isNotEmpty() && trendingTopicsSubject.value?.isNotEmpty() == true }
            ?.let { list.add(it.position.coerceIn(0, list.size), MutableFeedModel.TRENDING_TOPIC_MODEL) }
        webStoryItem
            ?.takeIf { it.isActive && feeds.isNotEmpty() && webStories.isNotEmpty() }
            ?.let { list.add(it.position.coerceIn(0, list.size), MutableFeedModel.WEB_STORY_MODEL) }
        // The hero row goes in last at index 0, shifting every other row down by one.
        if (heroStoriesSubject.value?.isNotEmpty() == true) {
            list.add(0, MutableFeedModel.HERO_STORY_MODEL)
        }
        // A new list is assigned each time. The visible-range check and the bookmark signal work
        // on the last assigned list.
        feedsWithAds = list
        feedListSubject.onNext(feedsWithAds)
    }

    /**
     * A video item opens the video feed with the video items of the list; anything else opens
     * the article reader.
     */
    private fun openFeed(feed: FeedModel) {
        analyticsService.onHomeFeedClicked(feed, selectedNewsTag)
        // An item with video that is not a MutableFeedModel opens as an article.
        if (feed is MutableFeedModel && feed.hasVideo()) {
            outputSubject.onNext(HomeEvent.SelectFeed(feed, feedsWithAds.filter { it.hasVideo() }))
        } else {
            outputSubject.onNext(HomeEvent.OpenFeed(feed))
        }
    }

    /**
     * Shares the item's URL built from the CMS template: the video template for video items, the
     * article template otherwise.
     */
    private fun share(feed: FeedModel) {
        // A blank template is passed on as null.
        val template = if (feed.hasVideo()) shareUrls.second else shareUrls.first
        val url = createShareUrl(feed, template.takeIf { it.isNotBlank() })
        analyticsService.onFeedTagShared(feed, selectedNewsTag)
        outputSubject.onNext(HomeEvent.ShowMessage(feed.caption, url))
    }

    /**
     * Bookmarks the item, or removes its bookmark when it has one.
     */
    private fun bookmark(feed: FeedModel) {
        // On success the item is re-emitted so its row redraws, and then every flag is read again
        // from the repository.
        disposables.add(toggleBookmark(feed, notificationRepository)
            .compose(observableSchedulers())
            .subscribe({
                DefaultHomeViewModelSet221(it)
                feedModelSubject.onNext(feed)
                refreshBookmarks()
            }, { DefaultHomeViewModelSet222(it) }))
    }

    /**
     * Sets the bookmark flag of every shown item from the stored bookmarks.
     */
    private fun refreshBookmarks() {
        disposables.add(notificationRepository.unreadNotifications
            .compose(observableSchedulers())
            .subscribe({ DefaultHomeViewModelSet11(this)(it) }, { DefaultHomeViewModelSet12(it) }))
    }

    /**
     * Every interstitial.intervalNewsTag tag selections the interstitial ad is shown.
     */
    private fun showInterstitialAd() {
        // With intervalNewsTag 3, the ad shows on the 3rd, 6th and 9th tap. The counter also grows
        // while ads are off, so taps made then count once ads are on. Tag selections made by
        // getNewsTags do not count.
        val interstitial = configRepository.advertisement.interstitial
        val interval = interstitial.intervalNewsTag ?: 0
        newsTagSelections++
        if (isAdsEnabled && interstitial.isEnabled() && interval > 0 && newsTagSelections % interval == 0) {
            eventsSubject.onNext(interstitial)
        }
    }

    /**
     * Emits only when something plays, so the repeated calls from refreshFeeds, audio and media
     * playback send no extra stop signals.
     */
    private fun stopVideo() {
        if (playingFeed != null) {
            playingFeed = null
            stopVideoSubject.onNext(Unit)
        }
    }
}
