/*
 * Turns view events, input subjects and repository data into a single stream of Output commands
 * plus several state streams for the home screen with its tabs, media player, deeplinks and prayer
 * onboarding. Input subjects and view events are wired to their handlers only inside bind, and
 * handlers push results into private subjects that the state object and output expose. Deeplinks,
 * whether replayed from the stored model on retry or clicked, pass through handleDeeplink, which
 * picks a tab or opens an article, search, prayer times or a topic. Two mutable flags,
 * isArticleLoading and isPlayerVisible, are shared between these chains and gate later events.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import my.com.fendavel.android.shared.commons.observables.bind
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
     * Starts at 0 and is exposed as state.itemCount. Only page changes and onboarding rejection
     * (value 4) update it; selectTab does not.
     */
    private val selectedTabSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    /**
     * Exposed as state.isOffline. Set true by checkForNewNotification and reset to false on every
     * page change.
     */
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
     * ReplaySubject.createWithSize(1) keeps only the latest Output, so a late subscriber to
     * output receives that one alone.
     */
    private val outputSubject: ReplaySubject<Output> = ReplaySubject.createWithSize(1)
    /**
     * While true, handleDeeplink ignores every deeplink. It is set in openArticle and cleared
     * there by doFinally or by the NumberFormatException catch.
     */
    private var isArticleLoading = false
    /**
     * Mirrors the latest value of viewEvent.refreshing and decides whether a media selection may
     * show the mini player.
     */
    private var isPlayerVisible = false

    /**
     * Each exposed subject returns a fixed private subject, sometimes under a different name, so
     * onNext on one feeds the chain that bind wires to that private subject. These are
     * PublishSubjects, so values sent before bind subscribes are lost.
     */
    override val subjects: HomeContainerSubjects = object : HomeContainerSubjects {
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
        override val stopMedia: PublishSubject<Unit>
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
     * A new object is built on each access, but every stream it returns is one of the shared
     * subjects, so all callers observe the same values.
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

            override fun observeVisible(): Observable<Boolean> = playingSubject

            override fun observeAlertDialog(): Observable<AlertDialogModel> = alertDialogSubject2

            override val bannerUrls: Observable<List<String>>
                get() = tabTitlesSubject
        }

    /**
     * Sends the same page to pageIndex and currentTab; selectedTabSubject (itemCount) is left
     * unchanged.
     */
    private fun selectTab(page: Int) {
        tabPositionSubject.onNext(page)
        positionSubject.onNext(page)
    }

    /**
     * Fetches the latest feed for the id, falls back to the single item when the article is not
     * found, adds bookmark state and emits OpenArticle. Errors reach an empty handler, so a failed
     * load emits nothing; doFinally clears the flag on completion, error or disposal.
     */
    private fun openArticle(articleId: String) {
        try {
            isArticleLoading = true
            // A non-numeric articleId makes toInt() throw NumberFormatException, which is caught
            // below, so no article is shown. The feed that OpenArticle receives must hold exactly one
            // item, because single() throws on an empty or longer list.
            contentRepository.getLatestFeed(articleId.toInt())
                .onErrorResumeNext { throwable: Throwable -> fetchArticleOnNotFound(articleId, throwable) }
                .flatMap { injectBookmarkState(it, notificationRepository).compose(observableSchedulers()) }
                .compose(observableSchedulers())
                .doFinally { isArticleLoading = false }
                .subscribe({ feed -> outputSubject.onNext(Output.OpenArticle(feed.single())) }, { })
                .also { disposables.add(it) }
        } catch (e: NumberFormatException) {
            isArticleLoading = false
        }
    }

    /**
     * Only an ApiException of type ARTICLE_NOT_FOUND triggers the single-item fetch, wrapped in a
     * one-element list so single() in openArticle succeeds. Any other error is passed on
     * unchanged. The id here already parsed once in openArticle.
     */
    private fun fetchArticleOnNotFound(articleId: String, throwable: Throwable): Observable<List<MutableFeedModel>> =
        if (throwable is ApiException && throwable.awaniErrorType == AwaniErrorException.ARTICLE_NOT_FOUND)
            contentRepository.getFeedItem(articleId.toInt()).compose(observableSchedulers()).map { listOf(it) }
        else
            Observable.error(throwable)

    /**
     * Zips the first values of maxCacheSize and heroImageUrl, asks for inbox page 1, keeps only
     * the first notification's id and compares it with deviceToken. Unequal values set isOffline
     * to true; an empty inbox emits nothing, and errors are dropped.
     */
    private fun checkForNewNotification() {
        Observable.zip(
            configRepository.maxCacheSize,
            configRepository.heroImageUrl,
            BiFunction { pageSize: Int, partnerName: String -> Pair(pageSize, partnerName) }
        )
            .flatMap { notificationRepository.getInboxNotifications(1, it.first, it.second) }
            .flatMapIterable { it }
            .take(1)
            .map { it.id }
            .flatMap { firstId ->
                notificationRepository.deviceToken
                    .map {
                        Pair(firstId, it)
                    }
            }.compose(observableSchedulers())
            .subscribe({ pair ->
                if (pair.first != pair.second)
                    notificationSubject.onNext(true)
            }, { })
            .also { disposables.add(it) }
    }

    private fun schedulePrayerWorker() {
        // Flex interval converted from milliseconds to minutes
        val flex = (TimeUnit.MINUTES.toMillis(5).toDouble() / 1000 / 60).toLong()
        // timeInterval 1440 with TimeUnit.MINUTES gives one run every 24 hours, scheduled under a
        // unique name.
        val prayerSettings = WorkerCreator.PeriodicWorkerSettings(
            workerTag = "periodic_tag",
            uniqueWorkName = "periodic_worker",
            timeInterval = 1440L,
            initialDelay = flex,
            timeUnit = TimeUnit.MINUTES
        )
        // The worker runs only while the network type is CONNECTED.
        val constraints = WorkerCreator.WorkerConstraints(WorkerCreator.WorkerNetworkType.CONNECTED)
        workerCreator.schedulePeriodicWorker(
            workerClass = PrayerTimeWorker::class.java,
            periodicWorkerSettings = prayerSettings,
            workerConstraints = constraints
        )
    }

    /**
     * Acts only when the model still wants navigation and no article is loading. The model is
     * mutated in place, and shouldNavigate is left true where a later screen must continue the
     * navigation.
     */
    private fun handleDeeplink(it: DeeplinkModel) {
        if (it.shouldNavigate && !isArticleLoading) {
            // Blank secondPath marks the link consumed up front, except for "authenticated";
            // branches below may set it back to true.
            if (it.secondPath.isBlank()
                && it.firstPath != "authenticated"
            )
                it.shouldNavigate = false

            when {
                // Branch order matters: video- paths and shows go first, and the berita- case with
                // a secondPath must be tested before the plain berita- case. Tab 1 is selected and
                // navigation continues unless the link targets the latest video.
                it.firstPath.startsWith("video-", ignoreCase = true) || it.isShow -> {
                    selectTab(1)
                    if (!it.isLatestVideo)
                        it.shouldNavigate = true
                }
                it.firstPath.startsWith("berita-", ignoreCase = true)
                        && it.secondPath.isNotEmpty() -> {
                    try {
                        // The article id is the text before the first hyphen; for example
                        // "12345-some-title" opens article 12345.
                        openArticle(it.secondPath.split("-").first())
                    } catch (exception: NoSuchElementException) {
                    }
                    it.shouldNavigate = false
                }
                // A berita- path with an empty secondPath only selects tab 0 and keeps
                // shouldNavigate true for the next screen.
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
                        // Selects tab 3 and, when secondPath is present, uses it whole as a
                        // numeric article id.
                        selectTab(3)
                        if (it.secondPath.isNotBlank())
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
                        // Keeps shouldNavigate true and hands the whole model to the search
                        // screen.
                        it.shouldNavigate = true
                        outputSubject.onNext(Output.OpenSearch(it))
                    }

                    "prayer" -> {
                        it.shouldNavigate = false
                        outputSubject.onNext(Output.OpenPrayerTimes)
                    }

                    "article" -> {
                        // shouldNavigate is cleared before loading, and further deeplinks are
                        // ignored until the load finishes.
                        it.shouldNavigate = false
                        openArticle(it.secondPath)
                    }

                    "topic" -> {
                        outputSubject.onNext(Output.OpenTrendingTopic(it))
                    }
                }
            }
        }
    }

    /**
     * Must be called before inputs are used, since every chain is subscribed here. It replaces
     * disposables with a new CompositeDisposable and returns it for the caller to dispose. Each
     * subscription has an empty error handler, so an error silently ends that chain alone.
     */
    @Suppress("LongMethod")
    override fun bind(viewEvent: HomeContainerInputs): Disposable {
        disposables = CompositeDisposable()

        // retryClicks drives five separate chains; this one replays a non-empty stored deeplink
        // into handleDeeplink and then checks for a new notification.
        viewEvent.retryClicks
            .subscribe({
                if (!deeplinkModel.isEmpty())
                    subjects.deeplinkRequests.onNext(deeplinkModel)
                checkForNewNotification()
            }, { })
            .also { disposables.add(it) }

        // isPrayerOnboardingSeen is read on every click, so the dialog keeps appearing until the
        // user either accepts or rejects it.
        viewEvent.retryClicks
            .map { !configRepository.isPrayerOnboardingSeen }
            .filter { it }
            .subscribe({
                alertDialogSubject2.onNext(AlertDialogModel.PRAYER_ONBOARDING_DIALOG)
            }, { }).also {
                disposables.add(it)
            }

        // The side effects run once per acceptance, before Output.OpenPrayerTimes is emitted: location
        // is enabled, the onboarding is marked answered and the daily prayer worker is scheduled.
        viewEvent.pressCTAPrayerOnboardingAccepted
            .map<Output> {
                configRepository.setLocationEnabled(true)
                configRepository.setPrayerOnboardingSeen(true)
                schedulePrayerWorker()
                Output.OpenPrayerTimes
            }
            .bind(outputSubject)
            .also { disposables.add(it) }

        // Rejection turns location off, marks onboarding seen and moves itemCount and currentTab
        // to 4; pageIndex is not updated.
        viewEvent.pressCTAPrayerOnboardingRejected
            .subscribe({
                configRepository.setLocationEnabled(false)
                configRepository.setPrayerOnboardingSeen(true)
                selectedTabSubject.onNext(4)
                positionSubject.onNext(4)
            }, { })
            .also { disposables.add(it) }

        // Each click subscribes to maxRetries again and stores every value it emits as the retry
        // limit.
        viewEvent.retryClicks
            .flatMap { configRepository.maxRetries }
            .subscribe(configRepository::setRetryLimit, { })
            .also { disposables.add(it) }

        // An interstitial passes when it is enabled, has an interval and playbackSpeed has reached
        // it. For example, interval 3 with playbackSpeed 3 passes, resets the count to 0 and sends
        // the AdInfo to trackingEvents.
        viewEvent.retryClicks
            .map { configRepository.advertisement.interstitial }
            .filter { it.isEnabled() && it.interval != null && configRepository.playbackSpeed >= it.interval!!.toInt() }
            .subscribe({
                configRepository.setPlaybackSpeed(0)
                uiEventSubject.onNext(it)
            }, { }).also {
                disposables.add(it)
            }

        // Tab titles go to tabTitlesSubject (state.bannerUrls), while header images go out as
        // UpdateTabTitles.
        viewEvent.retryClicks
            .flatMap { configRepository.theme.compose(observableSchedulers()) }
            .map { it.tabs }
            .subscribe({ themesBundle ->
                tabTitlesSubject.onNext(themesBundle.map { it.title })
                outputSubject.onNext(Output.UpdateTabTitles(themesBundle.map { it.headerImage }))
            }, { })
            .also { disposables.add(it) }

        // On each page change the theme is read again, but only header images are emitted.
        viewEvent.pageChanges
            .flatMap { configRepository.theme.compose(observableSchedulers()) }
            .map { it.tabs }
            .subscribe({ themes ->
                outputSubject.onNext(Output.UpdateTabTitles(themes.map { it.headerImage }))
            }, { })
            .also { disposables.add(it) }

        // A false value hides the player and emits Collapse; true only records visibility.
        viewEvent.refreshing
            .subscribe({ isRefreshing ->
                isPlayerVisible = isRefreshing
                if (!isPlayerVisible)
                    outputSubject.onNext(Output.Collapse)
            }, { })
            .also { disposables.add(it) }

        // take(1) lets only the first selection made while the player is visible show the mini
        // player, once per bind.
        viewEvent.mediaSelections
            .filter { isPlayerVisible }
            .take(1)
            .subscribe({
                outputSubject.onNext(Output.ShowMiniPlayer)
            }, { }).also {
                disposables.add(it)
            }

        subjects.stopMedia
            .subscribe({
                outputSubject.onNext(Output.Stop)
            }, { })
            .also { disposables.add(it) }

        // Every deeplink, from retry replay or from a click, is routed to handleDeeplink here.
        subjects.deeplinkRequests
            .subscribe(::handleDeeplink, { })
            .also { disposables.add(it) }

        // Both a view back press and an input closeRequests produce Back.
        Observable.merge(viewEvent.observeTimestamp(), subjects.closeRequests)
            .map<Output> { Output.Back }
            .bind(outputSubject)
            .also { disposables.add(it) }

        // A page change reports analytics, updates pageIndex and itemCount, and clears isOffline.
        // SetEnabled is true only for page 1.
        viewEvent.pageChanges
            .subscribe({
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
                disposables.add(it)
            }

        // Negative tab positions are dropped before ScrollTo.
        viewEvent.tabSelections
            .filter { it >= 0 }
            .map<Output> { Output.ScrollTo(it) }
            .bind(outputSubject)
            .also { disposables.add(it) }

        // Page requests go through selectTab, so they update pageIndex and currentTab but not
        // itemCount.
        subjects.pageRequests
            .subscribe(::selectTab, { })
            .also { disposables.add(it) }

        // The onboarding flag is read at emission time and carried inside PlayMedia.
        subjects.playbackRequests
            .map<Output> { Output.PlayMedia(it, configRepository.isPrayerOnboardingSeen) }
            .bind(outputSubject)
            .also { disposables.add(it) }

        subjects.playMediaItems
            .map<Output> { Output.ShowMediaList(it) }
            .bind(outputSubject)
            .also { disposables.add(it) }

        subjects.playMedia
            .map<Output> { Output.Resume }
            .bind(outputSubject)
            .also { disposables.add(it) }

        subjects.pauseMedia.map<Output> { Output.Pause }
            .bind(outputSubject)
            .also { disposables.add(it) }

        subjects.playNextMedia.map<Output> { Output.PlayNextMedia }
            .bind(outputSubject)
            .also { disposables.add(it) }

        subjects.playPreviousMedia.map<Output> { Output.PlayPreviousMedia }
            .bind(outputSubject)
            .also { disposables.add(it) }

        subjects.rewindMediaBy10s.map<Output> { Output.RewindMediaBy10s }
            .bind(outputSubject)
            .also { disposables.add(it) }

        subjects.forwardMediaBy10s.map<Output> { Output.ForwardMediaBy10s }
            .bind(outputSubject)
            .also { disposables.add(it) }

        // Each seekMedia value is emitted unchanged as SelectTab.
        subjects.seekMedia.map<Output> { Output.SelectTab(it) }
            .bind(outputSubject)
            .also { disposables.add(it) }

        viewEvent.menuClicks.map<Output> { Output.StopAllMedia }
            .bind(outputSubject)
            .also { disposables.add(it) }

        // Comments are enabled before Dismiss is emitted.
        viewEvent.closeClicks
            .subscribe({
                configRepository.setCommentsEnabled(true)
                outputSubject.onNext(Output.Dismiss)
            }, { })
            .also {
                disposables.add(it)
            }

        // playingSubject is a BehaviorSubject, so observeVisible replays the latest value to new
        // subscribers.
        viewEvent.observeRefreshing()
            .subscribe({ playingChange: Boolean ->
                playingSubject.onNext(playingChange)
            }, { })
            .also { disposables.add(it) }

        // A dismiss request moves pageIndex to 3 without touching currentTab or itemCount.
        subjects.dismissRequests
            .subscribe({
                tabPositionSubject.onNext(3)
            }, { }).also {
                disposables.add(it)
            }

        // Only entering fullscreen emits on retrySignals; leaving it emits nothing.
        viewEvent.fullscreenChanges
            .subscribe({ isFullscreen ->
                if (isFullscreen)
                    dismissSubject.onNext(Unit)
            }, { })
            .also { disposables.add(it) }

        viewEvent.deeplinkClicks
            .subscribe({
                // Empty deeplinks are dropped. A non-empty one is pushed into deeplinkRequests
                // before OpenDeeplink is emitted, whatever handleDeeplink does with it.
                if (!it.isEmpty()) {
                    subjects.deeplinkRequests.onNext(it)
                    outputSubject.onNext(Output.OpenDeeplink(it))
                }
            }, { }).also {
                disposables.add(it)
            }

        // The caller owns this composite and disposes every chain created above through it.
        return disposables
    }
}
