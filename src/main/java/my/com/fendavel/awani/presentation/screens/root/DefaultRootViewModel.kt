/*
 * Turns root-screen view events into a single stream of RootContract events. It decides, from the
 * first-launch flag and a stored deeplink, whether the screen gets a pending deeplink or a
 * HideMenu event. bind subscribes to the view's observables and to the members of Subjects,
 * mapping each onto output, which replays its latest event to late subscribers. Subjects and
 * Inputs are two views over one set of private PublishSubjects, so some Subjects members reach
 * Inputs members directly, while others are rerouted inside bind. Because publish subjects buffer
 * nothing, events sent before bind runs are lost. Along the way the class also schedules a
 * one-time PrayerTimeWorker, clears the content cache and reports resume and pause to analytics.
 */
package my.com.fendavel.awani.presentation.screens.root

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.TimeUnit
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel
import my.com.fendavel.awani.presentation.screens.root.RootContract.RootEvent.Dismiss
import my.com.fendavel.awani.presentation.screens.root.RootContract.RootEvent.HideMenu
import my.com.fendavel.awani.presentation.screens.root.RootContract.RootEvent.OpenDeeplink
import my.com.fendavel.awani.presentation.screens.root.RootContract.RootEvent.PendingDeeplink
import my.com.fendavel.awani.presentation.screens.root.RootContract.RootEvent.ShowMenu
import my.com.fendavel.awani.presentation.screens.root.RootContract.RootEvent.ShowMessage
import my.com.fendavel.awani.presentation.services.prayernotification.PrayerTimeWorker
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator

/**
 * Holds one piece of mutable state, deeplinkModel; everything else is event wiring over the
 * subject fields declared at the end of the class.
 */
class DefaultRootViewModel(
    scheduler: SchedulerProvider,
    private val contentRepository: ContentRepository,
    private val configRepository: ConfigRepository,
    private val analyticsService: AppViewCallbacks,
    private val workerCreator: WorkerCreator
) : BaseViewModel(scheduler), RootContract {

    /**
     * Assigned only by the deeplinkOpens subscription and read only by the searchClicks handler,
     * so a deeplink open must arrive before the first searchClicks emission.
     */
    private lateinit var deeplinkModel: DeeplinkModel

    override val subjects = Subjects()
    /**
     * Builds a new Inputs wrapper on every read; the wrappers differ in identity but expose the
     * same underlying subjects, so subscribers through any of them see the same events.
     */
    override val inputs: RootContract.RootInputs
        get() = Inputs()
    /**
     * Keeps only the most recent event, so a view that subscribes after, say, HideMenu was emitted
     * still receives HideMenu, but nothing sent before it.
     */
    override val output: ReplaySubject<RootContract.RootEvent> =
        ReplaySubject.createWithSize<RootContract.RootEvent>(1)

    /**
     * Once the privacy policy is agreed (the flag DefaultPrivacyPolicyViewModel stores through
     * setSubscribed), this also emits on loginSubject, exposed as inputs.loadMore, before the event
     * is returned; before that the privacy policy is asked for (HideMenu).
     */
    private fun buildInitialOutput(): RootContract.RootEvent {
        // Called from pageLoads, retryClicks and the searchClicks handler when no real deeplink is
        // stored, and each caller puts the returned event on output.
        return if (!configRepository.isFirstLaunch) {
            loginSubject.onNext(Unit)
            PendingDeeplink(DeeplinkModel.EMPTY_DEEPLINKMODEL)
        } else HideMenu
    }

    /**
     * Runs once for every reload whose onboarding check answers true. The fixed tag and unique
     * work name go to WorkerCreator with the worker class, and that creator decides how repeats
     * with the same name are treated.
     */
    private fun scheduleAlarm() {
        val settings = WorkerCreator.OneTimeWorkerSettings(
            workerTag = "alarm_update_tag",
            uniqueWorkName = "alarm_update",
            timeUnit = TimeUnit.MINUTES
        )
        workerCreator.scheduleOneTimeWorker(PrayerTimeWorker::class.java, settings)
    }

    // Known paths are forwarded as-is; unknown paths fall back to the empty deeplink.
    private fun handleDeeplink(deeplinkModel: DeeplinkModel, isPreviouslyLoggedIn: Boolean = false) = when {
        // Until the privacy policy is agreed the path is ignored and HideMenu is emitted.
        !configRepository.isFirstLaunch -> {
            // firstPath is matched in order: the first branch uses case-insensitive prefix and
            // substring tests, the rest exact case-sensitive equality. For example
            // "Berita-Terkini" and "video-123" hit the first branch; plain "video" skips it and
            // hits the video branch; "HOME" matches nothing and falls to else with the empty
            // model.
            val firstPath = deeplinkModel.firstPath
            when {
                firstPath.startsWith("berita-", true) || firstPath.startsWith("video-", true)
                        || firstPath.contains("rancangan", true)
                        || firstPath.contains("gaya-hidup", true) -> {
                    output.onNext(
                        PendingDeeplink(deeplinkModel)
                    )
                }
                firstPath == "jadual" -> {
                    output.onNext(PendingDeeplink(deeplinkModel))
                }
                firstPath == "prayer" -> {
                    output.onNext(
                        PendingDeeplink(deeplinkModel)
                    )
                }
                firstPath == "search" -> {
                    output.onNext(
                        PendingDeeplink(deeplinkModel)
                    )
                }
                firstPath == "article" -> {
                    output.onNext(
                        PendingDeeplink(deeplinkModel)
                    )
                }
                firstPath == "schedule" -> {
                    output.onNext(
                        PendingDeeplink(deeplinkModel)
                    )
                }
                firstPath == "podcastplayer" -> {
                    output.onNext(
                        PendingDeeplink(deeplinkModel)
                    )
                }
                firstPath == "podcast" -> {
                    output.onNext(
                        PendingDeeplink(deeplinkModel)
                    )
                }
                firstPath == "home" -> {
                    output.onNext(
                        PendingDeeplink(deeplinkModel)
                    )
                }
                firstPath == "pages" -> {
                    output.onNext(
                        PendingDeeplink(deeplinkModel)
                    )
                }
                firstPath == "topic" -> {
                    output.onNext(
                        PendingDeeplink(deeplinkModel)
                    )
                }
                firstPath == "video" -> {
                    output.onNext(
                        PendingDeeplink(deeplinkModel)
                    )
                }
                firstPath == "live-tv" -> {
                    output.onNext(
                        PendingDeeplink(deeplinkModel)
                    )
                }
                firstPath == "crosspromo" -> {
                    output.onNext(
                        PendingDeeplink(deeplinkModel)
                    )
                }
                firstPath == "notification" -> {
                    output.onNext(
                        PendingDeeplink(deeplinkModel)
                    )
                }
                firstPath == "authenticated" -> {
                    // Emits only when isPreviouslyLoggedIn is false; with true this branch emits
                    // nothing at all. The only call in this class passes false, so from here the
                    // deeplink is always forwarded.
                    if (!isPreviouslyLoggedIn) {
                        output.onNext(PendingDeeplink(deeplinkModel))
                    } else {}
                }
                firstPath == "setting" -> {
                    output.onNext(
                        PendingDeeplink(deeplinkModel)
                    )
                }
                else -> {
                    // Any unrecognised path still produces an event, so the view always gets a
                    // PendingDeeplink.
                    output.onNext(
                        PendingDeeplink(DeeplinkModel.EMPTY_DEEPLINKMODEL)
                    )
                }
            }
        }
        else -> output.onNext(
            HideMenu
        )
    }

    /**
     * Each call creates a fresh CompositeDisposable, stores it in disposables and returns it, so
     * disposing the returned value stops every subscription below. Every subscribe uses an empty
     * error handler: an error ends that one subscription silently while the others keep running
     * until bind is called again.
     */
    override fun bind(viewEvent: RootContract.RootOutputs): Disposable {
        disposables = CompositeDisposable()
        disposables.add(
            subjects.searchClicks.subscribe({
                // With no real deeplink stored, the initial event is rebuilt; otherwise the stored
                // deeplink is routed again through handleDeeplink.
                if (deeplinkModel == DeeplinkModel.EMPTY_DEEPLINKMODEL) {
                    output.onNext(buildInitialOutput())
                } else {
                    handleDeeplink(deeplinkModel, false)
                }
            }, {})
        )
        disposables.add(
            viewEvent.deeplinkOpens().subscribe({
                // Only stores the link and emits ShowMenu; the stored link is routed at the next
                // searchClicks emission.
                deeplinkModel = it
                output.onNext(ShowMenu)
            }, {})
        )

        disposables.add(
            viewEvent.deeplinkShares().subscribe({ deeplinkModel -> }, {})
        )

        // flatMap subscribes to isOnboardingComplete afresh for each reload, and false answers are
        // filtered out. So two reloads that both answer true schedule the worker twice.
        disposables.add(
            viewEvent.reloads()
                .flatMap { configRepository.isOnboardingComplete() }
                .filter { it }
                .subscribe({
                    scheduleAlarm()
                }, {})
        )

        // Opening the menu clears the repository cache and emits nothing on output.
        disposables.add(
            viewEvent.menuOpens().subscribe({ contentRepository.clearCache() }, {})
        )

        // Back presses and closes (below) only report to analytics, as onResume and onPause
        // respectively, and emit nothing on output.
        disposables.add(
            viewEvent.backPresses().subscribe({ analyticsService.onResume() }, {})
        )

        disposables.add(
            viewEvent.closes().subscribe({ analyticsService.onPause() }, {})
        )

        // Each search result pair always yields one ShowMessage; when shouldForward is false the
        // query text is left out of it.
        disposables.add(
            viewEvent.searchResults().map<RootContract.RootEvent> { (query, shouldForward) ->
                if (shouldForward) ShowMessage(query)
                else ShowMessage("")
            }.bind(output)
        )
        disposables.add(
            subjects.dismissals.map<RootContract.RootEvent> {
                Dismiss
            }.bind(output)
        )
        // menuClicks and closeClicks both emit a PendingDeeplink with the empty model, and
        // shareClicks emits OpenDeeplink with it. None of them reads the stored deeplinkModel.
        disposables.add(
            subjects.menuClicks.map<RootContract.RootEvent> {
                PendingDeeplink(DeeplinkModel.EMPTY_DEEPLINKMODEL)
            }.bind(output)
        )
        // pageLoads and retryClicks rebuild the initial event, so each one also fires loadMore
        // whenever the first-launch flag is off.
        disposables.add(
            subjects.pageLoads.map<RootContract.RootEvent>{
                buildInitialOutput()
            }.bind(output)
        )
        disposables.add(
            subjects.retryClicks.map<RootContract.RootEvent> {
                buildInitialOutput()
            }.bind(output)
        )
        disposables.add(
            subjects.shareClicks.map<RootContract.RootEvent> {
                OpenDeeplink(DeeplinkModel.EMPTY_DEEPLINKMODEL)
            }.bind(output)
        )
        disposables.add(
            subjects.closeClicks.map<RootContract.RootEvent> {
                PendingDeeplink(DeeplinkModel.EMPTY_DEEPLINKMODEL)
            }.bind(output)
        )
        // These two reroute Subjects into Inputs: searchQueries text reaches searchInputs
        // unchanged, and each tabSelections event fires loadMore.
        disposables.add(
            subjects.searchQueries.subscribe({ query -> messageSubject.onNext(query) }, {})
        )
        disposables.add(
            subjects.tabSelections.subscribe({ loginSubject.onNext(Unit) }, {})
        )
        return disposables
    }

    /**
     * bind consumes only menuClicks, searchClicks, closeClicks, retryClicks, shareClicks,
     * tabSelections, searchQueries, pageLoads and dismissals. Each remaining member shares its
     * subject with an Inputs member, for example homeClicks with menuToggles, refreshes with
     * refreshRequests, scrollEvents with retryRequests and positionChanges with positionUpdates.
     * An emission there reaches Inputs subscribers directly and never touches output.
     */
    inner class Subjects : RootContract.RootSubjects {
        override val menuClicks: PublishSubject<Unit>
            get() = startSubject
        override val searchClicks: PublishSubject<Unit>
            get() = retrySubject
        override val closeClicks: PublishSubject<Unit>
            get() = searchSubject
        override val retryClicks: PublishSubject<Unit>
            get() = playPauseSubject
        override val shareClicks: PublishSubject<Unit>
            get() = homeSubject
        override val homeClicks: PublishSubject<Unit>
            get() = favoriteSubject
        override val refreshes: PublishSubject<Unit>
            get() = playlistSubject
        override val scrollEvents: PublishSubject<Unit>
            get() = podcastSubject
        override val tabSelections: PublishSubject<Unit>
            get() = alertSubject
        override val playlistSelections: PublishSubject<Pair<List<PlayableMedia>, Int>>
            get() = playlistItemsSubject
        override val videoClicks: PublishSubject<Unit>
            get() = shareSubject
        override val searchQueries: PublishSubject<String>
            get() = titleSubject
        override val pageLoads: PublishSubject<Unit>
            get() = refreshSubject
        override val errorRetries: PublishSubject<Unit>
            get() = pageSubject
        override val positionChanges: PublishSubject<Int>
            get() = tabIndexSubject
        override val mediaStateChanges: PublishSubject<Pair<PlayableMedia, Boolean>>
            get() = mediaSubject
        override val resumes: PublishSubject<Unit>
            get() = radioSubject
        override val pauses: PublishSubject<Unit>
            get() = closeSubject
        override val dismissals: PublishSubject<Unit>
            get() = subscribeSubject
    }

    /**
     * Most members are typed PublishSubject, so a holder can push on them as well as subscribe.
     * playlistRequests and mediaUpdates are narrowed to Observable.
     */
    inner class Inputs : RootContract.RootInputs {
        override val searchInputs: PublishSubject<String>
            get() = messageSubject
        override val loadMore: PublishSubject<Unit>
            get() = loginSubject
        override val menuToggles: PublishSubject<Unit>
            get() = favoriteSubject
        override val refreshRequests: PublishSubject<Unit>
            get() = playlistSubject
        override val retryRequests: PublishSubject<Unit>
            get() = podcastSubject
        override val playlistRequests: Observable<Pair<List<PlayableMedia>, Int>>
            get() = playlistItemsSubject
        override val videoRequests: PublishSubject<Unit>
            get() = shareSubject
        override val pageRequests: PublishSubject<Unit>
            get() = pageSubject
        override val positionUpdates: PublishSubject<Int>
            get() = tabIndexSubject
        override val mediaUpdates: Observable<Pair<PlayableMedia, Boolean>>
            get() = mediaSubject
        override val resumeRequests: PublishSubject<Unit>
            get() = radioSubject
        override val pauseRequests: PublishSubject<Unit>
            get() = closeSubject

        /**
         * Created separately for each Inputs instance; it never emits, so observeAlertDialog
         * delivers no dialogs.
         */
        private val alertDialogs: Observable<AlertDialogModel> = Observable.never()

        override fun observeAlertDialog(): Observable<AlertDialogModel> = alertDialogs

        override fun observeVisible(): Observable<Boolean> = booleanSubject

    }

    /**
     * These fields are initialised after subjects and output. That order works only because
     * Subjects and Inputs read them through getters at access time instead of copying them during
     * construction.
     */
    private val startSubject = PublishSubject.create<Unit>()
    private val retrySubject = PublishSubject.create<Unit>()
    private val subscribeSubject = PublishSubject.create<Unit>()
    private val playPauseSubject = PublishSubject.create<Unit>()
    private val refreshSubject = PublishSubject.create<Unit>()
    private val homeSubject = PublishSubject.create<Unit>()
    private val searchSubject = PublishSubject.create<Unit>()
    private val titleSubject = PublishSubject.create<String>()
    /**
     * Fed from three places: buildInitialOutput, tabSelections in bind, and any holder of
     * inputs.loadMore.
     */
    private val loginSubject = PublishSubject.create<Unit>()
    private val mediaSubject = PublishSubject.create<Pair<PlayableMedia, Boolean>>()
    private val playlistItemsSubject = PublishSubject.create<Pair<List<PlayableMedia>, Int>>()
    private val favoriteSubject = PublishSubject.create<Unit>()
    private val playlistSubject = PublishSubject.create<Unit>()
    private val shareSubject = PublishSubject.create<Unit>()
    private val podcastSubject = PublishSubject.create<Unit>()
    private val radioSubject = PublishSubject.create<Unit>()
    private val closeSubject = PublishSubject.create<Unit>()
    private val tabIndexSubject = PublishSubject.create<Int>()
    private val pageSubject = PublishSubject.create<Unit>()
    /**
     * Fed by searchQueries in bind and read as inputs.searchInputs.
     */
    private val messageSubject = PublishSubject.create<String>()
    private val alertSubject = PublishSubject.create<Unit>()
    private val booleanSubject = PublishSubject.create<Boolean>()
}
