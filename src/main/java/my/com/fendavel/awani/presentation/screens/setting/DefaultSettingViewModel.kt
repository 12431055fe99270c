/*
 * A settings screen built on RxJava subjects. View events arrive through bindInput, or through the
 * five input subjects wired in init. They read from or write to ConfigRepository, AuthRepository,
 * NotificationRepository and WorkerCreator, and come out either as one-shot Outputs on
 * outputSubject or as state held in BehaviorSubjects that the view reads through state. There are
 * two lifetimes: subjectDisposables lasts as long as the view model, while disposables is replaced
 * on each bindInput call and is also used by loadSettings and setPrayerAlerts, so bindInput must
 * run before either of them.
 */
package my.com.fendavel.awani.presentation.screens.setting

import android.os.Build
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.core.apis.awanimiddleware.models.UlmProfile
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.AutoPlaybackCondition
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.FeedType
import my.com.fendavel.awani.core.models.ThemeModel
import my.com.fendavel.awani.core.models.UlmProfileModel
import my.com.fendavel.awani.core.repositories.auth.AuthRepository
import my.com.fendavel.awani.core.repositories.auth.DefaultAuthRepository
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository
import my.com.fendavel.awani.environment.EnvironmentProvider
import my.com.fendavel.awani.presentation.screens.base.BaseViewModel
import my.com.fendavel.awani.presentation.screens.setting.SettingsContract.Output
import my.com.fendavel.awani.presentation.services.prayernotification.PrayerTimeWorker
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator

/**
 * The Setting tab: the web sign-in account, the setting rows and the setting deep links. Rows
 * become [Output]s that SettingCoordinator turns into screens (Login = bookmarks, Logout = about
 * us, Close = video autoplay, RateApp = contact us, Help = system notification settings,
 * Refresh = prayer times, Title = web sign-in page, OpenUrl = in-app browser, ShowFeedback =
 * e-mail). The subjects are wired at construction, so values pushed while the tab is stopped (the
 * sign-in code, the bookmarks closing, the header image) are not lost.
 */
class DefaultSettingViewModel(
    scheduler: SchedulerProvider,
    private val configRepository: ConfigRepository,
    private val environmentService: EnvironmentProvider,
    private val analyticsService: AppViewCallbacks,
    private val deeplinkModel: DeeplinkModel,
    private val notificationRepository: NotificationRepository,
    private val authRepository: AuthRepository,
    private val workerCreator: WorkerCreator
) : BaseViewModel(scheduler), SettingPresenter {

    /**
     * SCREEN_NAME is sent to analytics twice on every resume. The worker tag is used both to
     * schedule and to cancel the prayer worker, so both uses must keep the same value.
     */
    companion object {
        const val SCREEN_NAME = "Tetapan"
        const val PRAYER_WORKER_TAG = "periodic_tag"
        const val PRAYER_WORKER_NAME = "periodic_worker"
        const val BACKDOOR_RESTART_MESSAGE = "Mulakan semula aplikasi untuk menukar API"
    }

    /**
     * These are input subjects only, filled from outside through subjects. Being Publish subjects,
     * they hand a value only to subscribers present when it is pushed.
     */
    private val ulmCodeSubject = PublishSubject.create<String>()
    private val tabTitleSubject = PublishSubject.create<String>()
    private val tabReselectedSubject = PublishSubject.create<Unit>()
    private val bookmarksClosedSubject = PublishSubject.create<Unit>()
    private val newDeeplinkSubject = PublishSubject.create<DeeplinkModel>()

    /**
     * Outputs sent while nothing is subscribed are dropped. The BehaviorSubjects below instead
     * replay their latest value to each new view subscription, and loadingSubject starts at false
     * so no spinner shows before any request.
     */
    private val outputSubject = PublishSubject.create<Output>()
    private val loadingSubject = BehaviorSubject.createDefault(false)
    private val prayerAlertSubject = BehaviorSubject.create<Boolean>()
    private val unreadCountSubject = BehaviorSubject.create<Int>()
    private val backdoorSubject = BehaviorSubject.create<Boolean>()
    private val backdoorVisibleSubject = BehaviorSubject.create<Boolean>()
    private val headerImageSubject = BehaviorSubject.create<String>()
    /**
     * scrollToTopSubject is a one-shot event, so it is a Publish subject and a re-bound view does
     * not scroll again.
     */
    private val scrollToTopSubject = PublishSubject.create<Unit>()
    private val autoPlaybackSubject = BehaviorSubject.create<AutoPlaybackCondition>()
    private val themeSubject = BehaviorSubject.create<ThemeModel>()
    private val listViewSubject = BehaviorSubject.create<Boolean>()
    private val notificationStatusSubject = BehaviorSubject.create<Boolean>()
    private val ulmProfileSubject = BehaviorSubject.create<UlmProfileModel>()
    private val loggedInSubject = BehaviorSubject.create<Boolean>()
    private val logoutDialogSubject = PublishSubject.create<AlertDialogModel>()
    private val cancelAlarmsSubject = PublishSubject.create<Unit>()
    /**
     * Because this is a BehaviorSubject, a hide signal once sent is replayed to every later
     * subscriber.
     */
    private val ulmHiddenSubject = BehaviorSubject.create<Unit>()

    /** Lives as long as the view model: the subjects' subscriptions. */
    private val subjectDisposables = CompositeDisposable()
    /**
     * set() disposes the previous count query, so repeated reloads (each resume and each bookmarks
     * close) keep only one alive. Adding it to subjectDisposables ends it with the view model.
     */
    private val unreadCountDisposable = SerialDisposable().also { subjectDisposables.add(it) }

    /**
     * The contract names differ from the backing subjects: urlSubject feeds the sign-in code path,
     * and closeSubject feeds the bookmark count reload.
     */
    override val subjects: SettingsContract.Subjects = object : SettingsContract.Subjects {
        override val urlSubject: PublishSubject<String>
            get() = ulmCodeSubject
        override val tabTitle: PublishSubject<String>
            get() = tabTitleSubject
        override val tabReselected: PublishSubject<Unit>
            get() = tabReselectedSubject
        override val closeSubject: PublishSubject<Unit>
            get() = bookmarksClosedSubject
        override val newDeeplink: PublishSubject<DeeplinkModel>
            get() = newDeeplinkSubject
    }

    override val output: Observable<Output>
        get() = outputSubject

    /**
     * Go by the backing subject, not the contract name. For example, offlineMode carries the
     * backdoor API flag, snackbarMessage carries tab titles, playbackEnabled carries prayer
     * alerts, and onRetryClicks fires when alarms are cancelled.
     */
    override val state: SettingsContract.State = object : SettingsContract.State {
        override fun onRetryClicks(): Observable<Unit> = cancelAlarmsSubject
        override fun onDialogDismissed(): Observable<Unit> = ulmHiddenSubject
        override val loadingState: Observable<Boolean> get() = loadingSubject
        override val playbackEnabled: Observable<Boolean> get() = prayerAlertSubject
        override val unreadCount: Observable<Int> get() = unreadCountSubject
        override val offlineMode: Observable<Boolean> get() = backdoorSubject
        override val downloadsEnabled: Observable<Boolean> get() = backdoorVisibleSubject
        override val snackbarMessage: Observable<String> get() = headerImageSubject
        override val dismissEvent: Observable<Unit> get() = scrollToTopSubject
        override val alertDialog: Observable<AlertDialogModel> get() = alertDialogSubject
        override val autoPlaybackCondition: Observable<AutoPlaybackCondition> get() = autoPlaybackSubject
        override val theme: Observable<ThemeModel> get() = themeSubject
        override val listView: Observable<Boolean> get() = listViewSubject
        override val notificationStatus: Observable<Boolean> get() = notificationStatusSubject
        override val ulmProfile: Observable<UlmProfileModel> get() = ulmProfileSubject
        override fun observeVisible(): Observable<Boolean> = loggedInSubject
        override fun observeAlertDialog(): Observable<AlertDialogModel> = logoutDialogSubject
    }

    init {
        // A tab title is relayed as the header value, and since that subject is a BehaviorSubject,
        // the last title reaches a view that subscribes later.
        subjectDisposables.add(tabTitleSubject.subscribe({ headerImageSubject.onNext(it) }, { IgnoreError6(it) }))
        subjectDisposables.add(tabReselectedSubject.subscribe({ scrollToTopSubject.onNext(it) }, { IgnoreError14(it) }))
        subjectDisposables.add(bookmarksClosedSubject.subscribe({ loadUnreadBookmarkCount() }, { IgnoreError17(it) }))
        subjectDisposables.add(newDeeplinkSubject.subscribe({ openDeeplink(it) }, { IgnoreDeeplinkError(it) }))
        // Blank codes are dropped, so signIn only ever receives a non-blank code.
        subjectDisposables.add(ulmCodeSubject.filter { it.isNotBlank() }.subscribe({ signIn(it) }, { IgnoreError20(it) }))
    }

    /**
     * Assigns a fresh CompositeDisposable and returns it, and the caller disposes it.
     * Subscriptions that loadSettings and setPrayerAlerts add later also go into it and live until
     * then.
     */
    override fun bindInput(input: SettingPresenter.Input): Disposable {
        disposables = CompositeDisposable()

        // Every resume adds a new set of settings subscriptions to the current disposables.
        disposables.add(input.onViewResumed().subscribe({
            analyticsService.openUrl(SCREEN_NAME)
            analyticsService.showMessage(SCREEN_NAME)
            loadSettings()
        }, { IgnoreError23(it) }))

        disposables.add(input.getOSNotificationStatus()
            .subscribe({ notificationStatusSubject.onNext(it) }, { IgnoreError25(it) }))

        // Each login press fetches podcastFeedUrl and emits it as the title of an Output.Title.
        disposables.add(input.pressLogin()
            .doOnNext { analyticsService.onSignIn() }
            .flatMap { configRepository.podcastFeedUrl.compose(observableSchedulers()) }
            .map<Output> { Output.Title().apply { title = it } }
            .subscribe({ outputSubject.onNext(it) }, { IgnoreError29(it) }))

        // A logout press only asks for the dialog. signOut runs only when a positive click passes
        // IsLogoutDialog, so confirming any other dialog does nothing here.
        disposables.add(input.pressLogout()
            .subscribe({ logoutDialogSubject.onNext(AlertDialogModel.LOGOUT_DIALOG) }, { IgnoreError31(it) }))

        disposables.add(input.onPositiveClicks()
            .filter { IsLogoutDialog(it) }
            .subscribe({ signOut() }, { IgnoreError35(it) }))

        disposables.add(input.pressBookmark().map<Output> { UnitToLogin(it) }.bind(outputSubject))
        disposables.add(input.pressAboutUs().map<Output> { UnitToLogout(it) }.bind(outputSubject))
        disposables.add(input.pressVideoAutoplay().map<Output> { CloseOutputMapper(it) }.bind(outputSubject))
        // Contact us always emits the same RateApp object and never reads the pressed value.
        disposables.add(input.pressContactUs().map<Output> { Output.RateApp }.bind(outputSubject))
        disposables.add(input.timerTick().map<Output> { LongToDismiss(it) }.bind(outputSubject))

        // The FAQ row maps the document with DocumentationToOutput, while the FAQ deep link uses
        // DeeplinkDocumentationToOutput.
        disposables.add(input.pressFAQ()
            .flatMap { configRepository.faq.compose(observableSchedulers()) }
            .map { DocumentationToOutput(it) }
            .subscribe({ outputSubject.onNext(it) }, { IgnoreError37(it) }))

        disposables.add(input.pressFeedback()
            .flatMap { feedbackOutput() }
            .subscribe({ outputSubject.onNext(it) }, { IgnoreError40(it) }))

        // The row reports the switch as it was; the system settings decide the new state, which
        // comes back through getOSNotificationStatus on resume.
        disposables.add(input.pressNotification()
            .map { BooleanNot(it) }
            .subscribe({
                // The inverted value goes only to analytics and nothing here stores it. For
                // example, a switch reported as true logs setAutoPlay(false).
                analyticsService.setAutoPlay(it)
                outputSubject.onNext(Output.Help)
            }, { IgnoreError42(it) }))

        // The switch arrives as it was shown, so one showing off (false) calls
        // setPrayerAlerts(true).
        disposables.add(input.pressPrayerTimes()
            .map { BooleanNot(it) }
            .subscribe({ setPrayerAlerts(it) }, { IgnoreError47(it) }))

        // A list press becomes true and a grid press becomes false. The choice is persisted,
        // logged, and pushed to listViewSubject straight away instead of waiting for the next
        // resume to read it back.
        disposables.add(Observable.merge(input.pressListView().map { UnitToTrue(it) }, input.pressGridView().map { UnitToFalse(it) })
            .map { BooleanIdentity(it) }
            .subscribe({ isList ->
                val feedType = if (isList) FeedType.LIST else FeedType.GRID
                configRepository.setFeedType(feedType)
                analyticsService.onFeedTypeChanged(feedType)
                listViewSubject.onNext(isList)
            }, { IgnoreErrorSet65(it) }))

        // The inverted flag is stored through setVideoAutoplay and mirrored into backdoorSubject.
        // On resume, loadSettings reads isVideoAutoplay back into the same subject.
        disposables.add(input.pressBackdoorProductionApi()
            .map { BooleanNot(it) }
            .subscribe({
                configRepository.setVideoAutoplay(it)
                backdoorSubject.onNext(it)
                outputSubject.onNext(Output.ShowMessage(BACKDOOR_RESTART_MESSAGE))
            }, { IgnoreErrorSet67(it) }))

        // The injected model is offered on every bind, but openDeeplink clears shouldNavigate, so
        // in most cases it acts only once.
        openDeeplink(deeplinkModel)
        return disposables
    }

    /**
     * Fills the feedback mail's placeholders: {{appVersion}}, {{osVersion}}, {{deviceModel}} and
     * {{deviceId}}.
     */
    fun replaceAppPlaceholdersOf(text: String): String {
        // Each placeholder is replaced wherever it occurs, and a null Build field becomes an empty
        // string. For example, "v{{appVersion}} ({{osVersion}})" with versionName 2.1 and release
        // 13 gives "v2.1 (13)". Text without placeholders comes back unchanged.
        val environment = environmentService.environment
        return text
            .replace("{{appVersion}}", environment.versionName)
            .replace("{{osVersion}}", Build.VERSION.RELEASE ?: "")
            .replace("{{deviceModel}}", Build.MODEL ?: "")
            .replace("{{deviceId}}", environment.deviceId)
    }

    /**
     * Adds to disposables, so it depends on bindInput having set them. Each call adds a new
     * subscription per setting.
     */
    private fun loadSettings() {
        disposables.add(configRepository.theme.compose(observableSchedulers())
            .subscribe({ themeSubject.onNext(it) }, { IgnoreError51(it) }))
        disposables.add(configRepository.autoPlaybackCondition.compose(observableSchedulers())
            .subscribe({ autoPlaybackSubject.onNext(it) }, { IgnoreError56(it) }))
        disposables.add(configRepository.feedType.compose(observableSchedulers())
            .subscribe({ listViewSubject.onNext(it == FeedType.LIST) }, { IgnoreError58(it) }))
        disposables.add(configRepository.isPrayerNotificationEnabled().compose(observableSchedulers())
            .subscribe({ prayerAlertSubject.onNext(it) }, { IgnoreError63(it) }))
        disposables.add(configRepository.isVideoAutoplay().compose(observableSchedulers())
            .subscribe({ backdoorSubject.onNext(it) }, { IgnoreErrorSet67(it) }))
        // The backdoor row is visible only in a debug environment.
        backdoorVisibleSubject.onNext(environmentService.environment.isDebug)
        // Only a false value passes, so a live stream that is enabled sends nothing and never
        // undoes an earlier hide.
        disposables.add(configRepository.isLiveStreamEnabled().compose(observableSchedulers())
            .filter { !it }
            .subscribe({ ulmHiddenSubject.onNext(Unit) }, { IgnoreError63(it) }))
        disposables.add(authRepository.ulmProfile.compose(observableSchedulers())
            .subscribe({ showProfile(it) }, { IgnoreError63(it) }))
        loadUnreadBookmarkCount()
    }

    /** Bookmarks not opened yet: their link is not among the read ids. */
    private fun loadUnreadBookmarkCount() {
        // readIds is read inside map, so each emission is counted against the current ids. For
        // example, bookmarks with links A, B and C and read ids {B} give a count of 2.
        unreadCountDisposable.set(notificationRepository.unreadNotifications
            .map { bookmarks ->
                val readIds = notificationRepository.notificationIds
                bookmarks.count { !readIds.contains(notificationRepository.getNotificationLink(it)) }
            }
            .compose(observableSchedulers())
            .subscribe({ unreadCountSubject.onNext(it) }, { IgnoreErrorUnreadBookmarkCount(it) }))
    }

    private fun showProfile(profile: UlmProfileModel) {
        ulmProfileSubject.onNext(profile)
        // A blank subId counts as signed out.
        loggedInSubject.onNext(profile.subId.isNotBlank())
    }

    /** Starts a signed-in session with the code caught from the sign-in page's redirect. */
    private fun signIn(ulmCode: String) {
        // doFinally clears loading on success, error or dispose. The session subscription sits in
        // subjectDisposables, so a sign-in started while the view is unbound still completes.
        loadingSubject.onNext(true)
        subjectDisposables.add(authRepository.beginSession(true, ulmCode)
            .map { UserToUlmProfile(it) }
            .onErrorReturn { LoginFailureHandler(this)(it) }
            .compose(observableSchedulers())
            .doFinally { loadingSubject.onNext(false) }
            .subscribe({
                showProfile(it)
                if (it.subId.isNotBlank()) analyticsService.onProfileUpdated(it)
            }, { IgnoreError20(it) }))
    }

    /** Ends the signed-in session and starts a guest one. */
    private fun signOut() {
        analyticsService.onSignOut()
        loadingSubject.onNext(true)
        // The signed-in session ends before a guest session begins with an empty code.
        authRepository.endSession()
        subjectDisposables.add(authRepository.beginSession(true, "")
            .map { UserToUlmProfileValue(it) }
            .compose(observableSchedulers())
            .doFinally { loadingSubject.onNext(false) }
            .subscribe({ showProfile(it) }, {
                handleApiError(it)
                // On failure the row shows UlmProfile.EMPTY_OBJECT instead of keeping the old
                // profile.
                showProfile(UlmProfile.EMPTY_OBJECT)
            }))
    }

    /**
     * Turns the prayer alerts on (daily prayer-times worker; without a chosen zone the prayer
     * times screen opens to pick one) or off (worker and alarms cancelled).
     */
    private fun setPrayerAlerts(enabled: Boolean) {
        // The choice is persisted and pushed to state before any worker or zone work.
        configRepository.setNotificationsEnabled(enabled)
        analyticsService.onPrayerTimesToggled(enabled)
        prayerAlertSubject.onNext(enabled)
        if (enabled) {
            schedulePrayerWorker()
            // Only a blank zone id emits Refresh, and a zone already chosen emits nothing. Each
            // enable adds a new subscription to disposables.
            disposables.add(configRepository.currentZoneId.compose(observableSchedulers())
                .filter { it.isBlank() }
                .map<Output> { Output.Refresh }
                .subscribe({ outputSubject.onNext(it) }, { IgnoreError47(it) }))
        } else {
            workerCreator.cancelWorkByTag(PRAYER_WORKER_TAG)
            // The view observes this through onRetryClicks.
            cancelAlarmsSubject.onNext(Unit)
        }
    }

    private fun schedulePrayerWorker() {
        // The worker runs every 1440 minutes (24 hours), first about 5 minutes after scheduling,
        // and only with a connected network.
        workerCreator.schedulePeriodicWorker(
            workerClass = PrayerTimeWorker::class.java,
            periodicWorkerSettings = WorkerCreator.PeriodicWorkerSettings(
                workerTag = PRAYER_WORKER_TAG,
                uniqueWorkName = PRAYER_WORKER_NAME,
                timeInterval = 1440L,
                initialDelay = 5L,
                timeUnit = TimeUnit.MINUTES
            ),
            workerConstraints = WorkerCreator.WorkerConstraints(WorkerCreator.WorkerNetworkType.CONNECTED)
        )
    }

    /** The feedback mail when active, otherwise the contact URL or the contact-us screen. */
    private fun feedbackOutput(): Observable<Output> =
        configRepository.feedback
            .compose(observableSchedulers())
            .map { if (it.isActive) DeeplinkFeedbackToOutput(FeedbackPlaceholderReplacer(this)(it)) else FeedbackToOpenUrlOrRateApp(it) }

    /**
     * Routes a setting deep link (awani://setting/<row>, awani://authenticated?code=...) to its
     * row. Each one is handled once: shouldNavigate is cleared, except for about us, whose screen
     * clears it after opening the linked document.
     */
    private fun openDeeplink(model: DeeplinkModel) {
        // A link already handled returns here, which makes a repeated bind a no-op.
        if (!model.shouldNavigate) return
        val isAboutUs = model.isAboutUsSetting || model.isTnCAboutUsSetting
        // Links that are not settings links return without clearing shouldNavigate.
        if (!model.isSetting && !model.isULMAuthentication && !isAboutUs) return
        if (!isAboutUs) model.shouldNavigate = false
        // Links from newDeeplinkSubject are announced as OpenDeeplink before their row output, but
        // the injected model is not. For example, an external bookmark link emits OpenDeeplink and
        // then Login.
        if (model !== deeplinkModel) outputSubject.onNext(Output.OpenDeeplink().apply { deeplink = model })
        // The first matching branch wins, and the sign-in check comes first. Its code goes through
        // ulmCodeSubject, where a blank value is filtered out.
        when {
            model.isULMAuthentication ->
                ulmCodeSubject.onNext(model.getQueryParameter(DefaultAuthRepository.QUERY_PARAM_ULM_CODE_2))
            model.isNotificationSetting -> outputSubject.onNext(Output.Help)
            model.isVideoAutoPlaybackSetting -> outputSubject.onNext(Output.Close)
            model.isBookmarkSetting -> outputSubject.onNext(Output.Login)
            isAboutUs -> outputSubject.onNext(Output.Logout)
            // Deep links can arrive while the view is unbound, so these fetches live in
            // subjectDisposables.
            model.isFeedbackSetting -> subjectDisposables.add(feedbackOutput()
                .subscribe({ outputSubject.onNext(it) }, { IgnoreDeeplinkError(it) }))
            model.isFAQSetting -> subjectDisposables.add(configRepository.faq
                .compose(observableSchedulers())
                .map { DeeplinkDocumentationToOutput(it) }
                .subscribe({ outputSubject.onNext(it) }, { IgnoreDeeplinkError(it) }))
        }
    }
}
