package my.com.fendavel.awani.presentation.screens.homecontainer

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.commons.utilities.DateTimeUtils
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.FeedViewCallback
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository
import my.com.fendavel.awani.core.services.network.exceptions.ApiException
import my.com.fendavel.awani.core.services.network.exceptions.AwaniErrorException
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel
import my.com.fendavel.awani.presentation.screens.homecontainer.HomeContainerViewModel.HomeContainerInputs
import my.com.fendavel.awani.presentation.screens.homecontainer.HomeContainerViewModel.HomeContainerState
import my.com.fendavel.awani.presentation.screens.homecontainer.HomeContainerViewModel.HomeContainerSubjects
import my.com.fendavel.awani.presentation.screens.homecontainer.HomeContainerViewModel.Output
import my.com.fendavel.awani.presentation.services.prayernotification.PrayerTimeWorker
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator
import lib.app.services.ads.model.AdInfo
import java.util.concurrent.TimeUnit
import java.util.NoSuchElementException

class DefaultHomeContainerViewModel(
    scheduler: SchedulerProvider,
    private val configRepository: ConfigRepository,
    private val contentRepository: ContentRepository,
    private val deeplinkModel: DeeplinkModel,
    private val notificationRepository: NotificationRepository,
    private val analyticsService: FeedViewCallback,
    private val workerCreator: WorkerCreator,
) : BaseViewModel(scheduler), HomeContainerViewModel {

    /**
     * The default of 0 gives itemCount subscribers a value immediately, and each later subscriber
     * receives the latest one.
     */
    private val selectedTabSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    private val notificationSubject = PublishSubject.create<Boolean>()
    private val tabPositionSubject = PublishSubject.create<Int>()
    private val refreshSubject = PublishSubject.create<Unit>()
    private val deeplinkSubject: PublishSubject<DeeplinkModel> = PublishSubject.create()
    private val homeTabSubject = PublishSubject.create<Int>()
    private val positionSubject = PublishSubject.create<Int>()
    private val playMediaSubject = PublishSubject.create<PlayableMedia>()
    private val playlistSubject = PublishSubject.create<Pair<List<PlayableMedia>, Int>>()
    private val uiEventSubject = PublishSubject.create<AdInfo>()
    private val playingSubject = BehaviorSubject.create<Boolean>()
    private val tabTitlesSubject = BehaviorSubject.create<List<String>>()
    private val alertDialogSubject2 = PublishSubject.create<AlertDialogModel>()
    private val dismissSubject = PublishSubject.create<Unit>()
    private val playerSubject = PublishSubject.create<Unit>()
    private val adSubject = PublishSubject.create<Unit>()
    private val miniPlayerSubject = PublishSubject.create<Unit>()
    private val pressBackSubject = PublishSubject.create<Unit>()
    private val footerSubject = PublishSubject.create<Unit>()
    private val closeSubject = PublishSubject.create<Unit>()
    private val tabSelectSubject = PublishSubject.create<Int>()
    private val themeSubject = PublishSubject.create<Unit>()
    private val playerCloseSubject = PublishSubject.create<Unit>()
    /**
     * ReplaySubject.create(1) sets only the initial capacity, not a size limit, so a late
     * subscriber to output receives every Output emitted so far.
     */
    private val outputSubject: ReplaySubject<Output> = ReplaySubject.create(1)
    private var isArticleLoading = false
    private var isPlayerVisible = false

    override val input: HomeContainerSubjects = object : HomeContainerSubjects {
        override val deeplinkRequests: PublishSubject<DeeplinkModel>
            get() = deeplinkSubject
        override val pageRequests: PublishSubject<Int>
            get() = homeTabSubject
        override val playMedia: PublishSubject<Unit>
            get() = playerSubject
        override val pauseMedia: PublishSubject<Unit>
            get() = adSubject
        override val playPreviousMedia: PublishSubject<Unit>
            get() = pressBackSubject
        override val playMediaItems: PublishSubject<Pair<List<PlayableMedia>, Int>>
            get() = playlistSubject
        override val playNextMedia: PublishSubject<Unit>
            get() = miniPlayerSubject
        override val reloadRequests: PublishSubject<Unit>
            get() = themeSubject
        override val seekMedia: PublishSubject<Int>
            get() = tabSelectSubject
        override val playbackRequests: PublishSubject<PlayableMedia>
            get() = playMediaSubject
        override val rewindMediaBy10s: PublishSubject<Unit>
            get() = footerSubject
        override val forwardMediaBy10s: PublishSubject<Unit>
            get() = closeSubject
        override val closeRequests: PublishSubject<Unit>
            get() = refreshSubject
        override val dismissRequests: PublishSubject<Unit>
            get() = playerCloseSubject
    }

    override val output: ReplaySubject<Output>
        get() = outputSubject

    /**
     * A new state object is built on every access, but every instance exposes the same subjects.
     */
    override val state: HomeContainerState
        get() = object : HomeContainerState {
            private val neverAlertDialogs: Observable<AlertDialogModel> = Observable.never()

            override val isOffline: Observable<Boolean>
                get() = notificationSubject

            override val pageIndex: Observable<Int>
                get() = tabPositionSubject

            override val itemCount: Observable<Int>
                get() = selectedTabSubject

            override val retrySignals: Observable<Unit>
                get() = dismissSubject

            override val currentTab: Observable<Int>
                get() = positionSubject

            override val trackingEvents: Observable<AdInfo>
                get() = uiEventSubject

            override val loading: Observable<Boolean>
                get() = playingSubject

            override val alertDialogs: Observable<AlertDialogModel>
                get() = alertDialogSubject2

            override val bannerUrls: Observable<List<String>>
                get() = tabTitlesSubject
        }

    /**
     * pageIndex and currentTab always receive the same page together.
     */
    private fun selectTab(page: Int) {
        tabPositionSubject.onNext(page)
        positionSubject.onNext(page)
    }

    private fun openArticle(articleId: String) {
        try {
            isArticleLoading = true
            // A non-numeric articleId makes toInt() throw NumberFormatException, which is caught
            // below, so no article is shown. The feed that ShowFeed receives must hold exactly one
            // item, because single() throws on an empty or longer list.
            contentRepository.getLatestFeed(articleId.toInt())
                .b0 { throwable: Throwable -> fetchArticleOnNotFound(articleId, throwable) }
                .C { it.injectBookmarkState(notificationRepository).j(observableSchedulers()) }
                .j(observableSchedulers())
                .u { isArticleLoading = false }
                .q0({ feed -> outputSubject.onNext(Output.ShowFeed(feed.single())) }, { })
                .also { disposables.b(it) }
        } catch (e: NumberFormatException) {
        }
    }

    /**
     * The fallback to getFeedItem applies only to an ApiException carrying ARTICLE_NOT_FOUND. The
     * single item is wrapped in a list so it has the same shape as getLatestFeed. Every other
     * error is passed on unchanged.
     */
    private fun fetchArticleOnNotFound(articleId: String, throwable: Throwable): Observable<List<MutableFeedModel>> =
        if (throwable is ApiException && throwable.awaniErrorType == AwaniErrorException.ARTICLE_NOT_FOUND)
            contentRepository.getFeedItem(articleId.toInt()).j(observableSchedulers()).map { listOf(it) }
        else
            Observable.error(throwable)

    /**
     * The id of the first inbox notification is compared with the deviceToken value.
     * notificationSubject receives true only when the two differ, and page changes reset it to
     * false.
     */
    private fun checkForNewNotification() {
        Observable.I0(
            configRepository.maxCacheSize,
            configRepository.heroImageUrl
        ) { pageSize, partnerName -> Pair(pageSize, partnerName) }
            .C { notificationRepository.getInboxNotifications(1, it.first, it.second) }
            .K { it }
            .w0(1)
            .map { it.id }
            .C { firstId ->
                notificationRepository.deviceToken
                    .map {
                        Pair(firstId, it)
                    }
            }.j(observableSchedulers())
            .q0({ pair ->
                if (pair.first != pair.second)
                    notificationSubject.onNext(true)
            }, { })
            .also { disposables.b(it) }
    }

    private fun schedulePrayerWorker() {
        // Flex interval converted from milliseconds to minutes
        val flex = (DateTimeUtils.toMilliseconds(5).toDouble() / 1000 / 60).toLong()
        // A repeatInterval of 1440 minutes is 24 hours, so the worker is scheduled once a day.
        val prayerSettings = WorkerCreator.PeriodicWorkerSettings(
            tag = "periodic_tag",
            name = "periodic_worker",
            repeatInterval = 1440L,
            flex = flex,
            timeUnit = TimeUnit.MINUTES
        )
        // The worker runs only while a network connection is available.
        val constraints = WorkerCreator.WorkerConstraints(WorkerCreator.WorkerNetworkType.CONNECTED)
        workerCreator.schedulePeriodicWorker(
            cls = PrayerTimeWorker::class.java,
            settings = prayerSettings,
            constraints = constraints
        )
    }

    private fun handleDeeplink(it: DeeplinkModel) {
        // Deeplinks are ignored while an article is loading, or when shouldNavigate is already
        // false.
        if (it.shouldNavigate && !isArticleLoading) {
            // shouldNavigate is cleared up front when there is no second path, except for
            // "authenticated". Several branches below set it back to true, so it must be cleared
            // before the when runs.
            if (it.secondPath.isBlank()
                && it.firstPath != "authenticated"
            )
                it.shouldNavigate = false

            when {
                // Branch order matters: the prefix checks come before the exact matches. "berita-"
                // with a second path must be tested before the bare "berita-" case, which would
                // otherwise match it. The prefix checks ignore case; the exact matches in the
                // inner when do not.
                it.firstPath.startsWith("video-", ignoreCase = true) || it.isShow -> {
                    selectTab(1)
                    // shouldNavigate is restored to true only when the deeplink is not for the
                    // latest video.
                    if (!it.isLatestVideo)
                        it.shouldNavigate = true
                }
                it.firstPath.startsWith("berita-", ignoreCase = true)
                        && it.secondPath.isNotEmpty() -> {
                    try {
                        // The article id is the part of secondPath before the first hyphen; for
                        // example, "12345-some-title" gives "12345". openArticle then parses it as
                        // an Int.
                        openArticle(it.secondPath.split("-").first())
                    } catch (exception: NoSuchElementException) {
                    }
                    it.shouldNavigate = false
                }
                it.firstPath.startsWith("berita-", ignoreCase = true) -> {
                    selectTab(0)
                    it.shouldNavigate = true
                }
                else -> when (it.firstPath) {
                    "home" -> {
                        selectTab(0)
                    }
                    "video" -> {
                        selectTab(1)
                    }
                    "live-tv" -> {
                        selectTab(1)
                    }
                    "gaya-hidup" -> {
                        selectTab(0)
                        it.shouldNavigate = true
                    }
                    "schedule" -> {
                        selectTab(1)
                        it.shouldNavigate = true
                    }
                    "jadual" -> {
                        selectTab(1)
                        it.shouldNavigate = true
                    }
                    "crosspromo" -> {
                        outputSubject.onNext(Output.OpenCrossPromo)
                    }
                    "podcast" -> {
                        selectTab(2)
                    }
                    "podcastplayer" -> {
                        selectTab(2)
                    }
                    "notification" -> {
                        selectTab(3)
                        if (it.secondPath.isNotBlank())
                            // Here secondPath is passed to openArticle whole, so it must be a
                            // plain number.
                            openArticle(it.secondPath)
                    }

                    "pages" -> {
                        selectTab(4)
                    }
                    "authenticated" -> {
                        selectTab(4)
                    }

                    "setting" -> {
                        selectTab(4)
                    }

                    "search" -> {
                        it.shouldNavigate = true
                        outputSubject.onNext(Output.OpenDeeplink(it))
                    }

                    "prayer" -> {
                        it.shouldNavigate = false
                        outputSubject.onNext(Output.Search)
                    }

                    "article" -> {
                        it.shouldNavigate = false
                        openArticle(it.secondPath)
                    }

                    "topic" -> {
                        outputSubject.onNext(Output.OpenLink(it))
                    }
                }
            }
        }
    }

    @Suppress("LongMethod")
    override fun bind(viewEvent: HomeContainerInputs): Disposable {
        // Each bind starts a fresh CompositeDisposable. The returned disposable holds every
        // subscription made here, so disposing it ends all of them.
        disposables = CompositeDisposable()

        // retryClicks drive several chains below. This one re-sends a non-empty deeplinkModel into
        // deeplinkRequests, then checks for new notifications.
        viewEvent.retryClicks
            .q0({
                if (!deeplinkModel.isEmpty())
                    input.deeplinkRequests.onNext(deeplinkModel)
                checkForNewNotification()
            }, { })
            .also { disposables.b(it) }

        viewEvent.retryClicks
            .C { configRepository.isAdsEnabled }
            .B { it }
            .q0({
                alertDialogSubject2.onNext(AlertDialogModel.PRAYER_ONBOARDING_DIALOG)
            }, { }).also {
                disposables.b(it)
            }

        // The side effects run once per back press, before Output.Search is emitted: location and
        // night mode are enabled and the daily prayer worker is scheduled.
        viewEvent.backPresses
            .map {
                configRepository.setLocationEnabled(true)
                configRepository.setNightMode(true)
                schedulePrayerWorker()
                Output.Search
            }
            .bind(outputSubject)
            .also { disposables.b(it) }

        viewEvent.searchClicks
            .q0({
                configRepository.setLocationEnabled(false)
                configRepository.setNightMode(true)
                // selectedTabSubject and positionSubject are set to 4, but tabPositionSubject is
                // left unchanged.
                selectedTabSubject.onNext(4)
                positionSubject.onNext(4)
            }, { })
            .also { disposables.b(it) }

        viewEvent.retryClicks
            .C { configRepository.currentZoneId }
            .q0(configRepository::setRetryLimit, { })
            .also { disposables.b(it) }

        viewEvent.retryClicks
            .map { configRepository.advertisement.interstitial }
            .B { it.isEnabled && it.interval != null && configRepository.playCount >= it.interval!!.toInt() }
            .q0({
                // The playback speed is set to 0 before the ad info is pushed to trackingEvents.
                configRepository.setPlaybackSpeed(0)
                uiEventSubject.onNext(it)
            }, { }).also {
                disposables.b(it)
            }

        // Tab titles and header images are both taken from the same theme tabs, so their indices
        // line up. Page changes re-emit only the images.
        viewEvent.retryClicks
            .C { configRepository.theme.j(observableSchedulers()) }
            .map { it.tabs }
            .q0({ themesBundle ->
                tabTitlesSubject.onNext(themesBundle.map { it.title })
                outputSubject.onNext(Output.ShowImages(themesBundle.map { it.headerImage }))
            }, { })
            .also { disposables.b(it) }

        viewEvent.pageChanges
            .C { configRepository.theme.j(observableSchedulers()) }
            .map { it.tabs }
            .q0({ themes ->
                outputSubject.onNext(Output.ShowImages(themes.map { it.headerImage }))
            }, { })
            .also { disposables.b(it) }

        // The refreshing flag is stored as isPlayerVisible, and media selections read it. A false
        // value also emits Collapse.
        viewEvent.refreshing
            .q0({ isRefreshing ->
                isPlayerVisible = isRefreshing
                if (!isPlayerVisible)
                    outputSubject.onNext(Output.Collapse)
            }, { })
            .also { disposables.b(it) }

        // Expand depends on the latest isPlayerVisible value stored by the refreshing chain above.
        viewEvent.mediaSelections
            .B { isPlayerVisible }
            .w0(1)
            .q0({
                outputSubject.onNext(Output.Expand)
            }, { }).also {
                disposables.b(it)
            }

        input.reloadRequests
            .q0({
                outputSubject.onNext(Output.Retry)
            }, { })
            .also { disposables.b(it) }

        input.deeplinkRequests
            .q0(::handleDeeplink, { })
            .also { disposables.b(it) }

        // Both a view back press and an input closeRequests produce NavigateBack.
        Observable.merge(viewEvent.pressBack, input.closeRequests)
            .map { Output.NavigateBack }
            .bind(outputSubject)
            .also { disposables.b(it) }

        // Each page change resets the isOffline signal to false, updates pageIndex and itemCount,
        // and enables the SetEnabled output only on page 1.
        viewEvent.pageChanges
            .q0({
                analyticsService.onPositionChanged(it)
                tabPositionSubject.onNext(it)
                notificationSubject.onNext(false)
                selectedTabSubject.onNext(it)
                if (it == 1) {
                    outputSubject.onNext(
                        Output.SetEnabled(
                            true
                        )
                    )
                } else {
                    outputSubject.onNext(
                        Output.SetEnabled(
                            false
                        )
                    )
                }
            }, { }).also {
                disposables.b(it)
            }

        viewEvent.tabSelections
            .B { it >= 0 }
            .map { Output.ScrollToTop(it) }
            .bind(outputSubject)
            .also { disposables.b(it) }

        input.pageRequests
            .q0(::selectTab, { })
            .also { disposables.b(it) }

        input.playbackRequests
            .map { Output.OpenMediaPlayer(it, configRepository.isDarkModeEnabled) }
            .bind(outputSubject)
            .also { disposables.b(it) }

        input.playMediaItems
            .map<Output> { Output.PlayMediaItems(it) }
            .bind(outputSubject)
            .also { disposables.b(it) }

        input.playMedia
            .map<Output> { Output.PlayMedia }
            .bind(outputSubject)
            .also { disposables.b(it) }

        input.pauseMedia.map<Output> { Output.PauseMedia }
            .bind(outputSubject)
            .also { disposables.b(it) }

        input.playNextMedia.map<Output> { Output.PlayNextMedia }
            .bind(outputSubject)
            .also { disposables.b(it) }

        input.playPreviousMedia.map<Output> { Output.PlayPreviousMedia }
            .bind(outputSubject)
            .also { disposables.b(it) }

        input.rewindMediaBy10s.map<Output> { Output.RewindMediaBy10s }
            .bind(outputSubject)
            .also { disposables.b(it) }

        input.forwardMediaBy10s.map<Output> { Output.ForwardMediaBy10s }
            .bind(outputSubject)
            .also { disposables.b(it) }

        input.seekMedia.map<Output> { Output.SeekMedia(it) }
            .bind(outputSubject)
            .also { disposables.b(it) }

        viewEvent.menuClicks.map<Output> { Output.ClosePlayer }
            .bind(outputSubject)
            .also { disposables.b(it) }

        viewEvent.closeClicks
            .q0({
                configRepository.setCommentsEnabled(true)
                // Comments are enabled before Dismiss is emitted.
                outputSubject.onNext(Output.Dismiss)
            }, { })
            .also {
                disposables.b(it)
            }

        viewEvent.playingChanges
            .q0({ playingChange: Boolean ->
                playingSubject.onNext(playingChange)
            }, { })
            .also { disposables.b(it) }

        input.dismissRequests
            .q0({
                // A dismiss request always moves pageIndex to 3.
                tabPositionSubject.onNext(3)
            }, { }).also {
                disposables.b(it)
            }

        viewEvent.fullscreenChanges
            .q0({ isFullscreen ->
                if (isFullscreen)
                    dismissSubject.onNext(Unit)
            }, { })
            .also { disposables.b(it) }

        viewEvent.deeplinkClicks
            .q0({
                // Empty deeplinks are dropped. A non-empty one is pushed into deeplinkRequests
                // before OpenArticle is emitted, whatever handleDeeplink does with it.
                if (!it.isEmpty()) {
                    input.deeplinkRequests.onNext(it)
                    outputSubject.onNext(Output.OpenArticle(it))
                }
            }, { }).also {
                disposables.b(it)
            }

        return disposables
    }
}
