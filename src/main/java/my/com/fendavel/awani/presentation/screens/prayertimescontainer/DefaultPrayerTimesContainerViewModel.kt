/*
 * Drives a prayer-times screen. It takes a device location, or a saved zone id when location is
 * unavailable, and uses it to load prayer lists and country data from the repositories. The
 * results go into Rx subjects, which the view reads through generateViewData and the replayed
 * output stream. The location callbacks of BaseDefaultLocationViewModel start each load, and set
 * wires view events to outputs. After each successful load, notifyPrayerListChanged recomputes the
 * next prayer, state and zone, restarts a one-second countdown, refreshes per-prayer notification
 * flags and then emits a ShowPrayerTimes state. Mutable fields such as prayerList, country, zone
 * and initialLoad are shared by all these callbacks and decide which path each event takes.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer

import android.location.Location
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.TimeUnit
import ads.provider.LocationService
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.core.apis.awanimiddleware.models.Country
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.CountryModel
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.PrayerListModel
import my.com.fendavel.awani.core.models.PrayerTimeModel
import my.com.fendavel.awani.core.models.PrayerTimesSelectionModel
import my.com.fendavel.awani.core.models.SponsorBrandAlignment
import my.com.fendavel.awani.core.models.SponsorPrayerTimesModel
import my.com.fendavel.awani.core.models.StateModel
import my.com.fendavel.awani.core.models.ZoneModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.prayertime.PrayerTimeRepository
import my.com.fendavel.awani.presentation.screens.base.locations.BaseDefaultLocationViewModel
import my.com.fendavel.awani.presentation.services.prayernotification.PrayerTimeWorker
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator
import my.com.fendavel.location.model.ResolvableApiException

/**
 * Fields such as disposables, locationPermissionGranted, locationBlocked, locationSettingOn,
 * resolvableException, requestPending and locationEventPending, and the subjects
 * alertDialogSubject, resolvableSubject, locationSubject and permissionRequestSubject, are not
 * declared here and come from the base class.
 */
class DefaultPrayerTimesContainerViewModel(
    scheduler: SchedulerProvider,
    private val configRepository: ConfigRepository,
    private val analyticsService: AppViewCallbacks,
    private val deeplinkModel: DeeplinkModel,
    private val prayerTimesRepository: PrayerTimeRepository,
    private val workerCreator: WorkerCreator,
    locationService: LocationService
) : BaseDefaultLocationViewModel(scheduler, analyticsService, locationService), PrayerTimesContainerViewModel {

    /**
     * When this is null, repository requests pass null coordinates and rely on the zone id alone.
     * It is cleared when a zone is picked by hand or when the saved zone overrides the location
     * result.
     */
    private var lastLocation: Location? = null
    /**
     * Holds the single running countdown. It is disposed before a new countdown starts and in
     * clearDisplay, so two timers never write countdownText at once.
     */
    private var countdownDisposable: Disposable? = null
    /**
     * Set by onGpsDisabled and reset once location permission is granted. While there is no
     * location, it decides whether the empty state is shown.
     */
    private var permissionRationaleShown: Boolean = false
    /**
     * The first prayer flagged upcomingEpoch across every returned day. It drives the countdown
     * target and the remote-config key for the header background.
     */
    private var nextPrayerTime: PrayerTimeModel? = null
    private var country: CountryModel? = null
    private var prayerList: PrayerListModel? = null
    private var state: StateModel? = null
    private var zone: ZoneModel? = null
    private var sponsorPrayerTimes: SponsorPrayerTimesModel? = null
    /**
     * Seconds already counted by the countdown, which startCountdown emits first through
     * startWith. It is reset to 0 on every new prayer list. It is declared nullable but is only
     * ever assigned non-null values, which the !! reads depend on.
     */
    private var countdownElapsed: Long? = 0L
    /**
     * Assigned from the first value of each pressSponsor pair. It chooses whether a
     * prayerTimeRequests item toggles a notification or opens the sponsor, and whether
     * notifyPrayerListChanged mutes channels.
     */
    private var initialLoad: Boolean = true
    private var todayPrayerTimes: List<PrayerTimeModel> = emptyList()
    private var secondDayPrayerTimes: List<PrayerTimeModel> = emptyList()
    /**
     * Lets a manually saved zone override the location-based prayer list only once per view model.
     */
    private var shouldAutoSelectZone: Boolean = true

    /**
     * Every PublishSubject here drops values sent before the view subscribes. Only loadingState
     * (starting at true) and output (replaying one item) give a late subscriber a value.
     */
    private val countdownText: PublishSubject<String> = PublishSubject.create()
    private val accentColor: PublishSubject<Int> = PublishSubject.create()
    private val brandAlignment: PublishSubject<SponsorBrandAlignment> = PublishSubject.create()
    private val brandImage: PublishSubject<String> = PublishSubject.create()
    private val textColor: PublishSubject<Int> = PublishSubject.create()
    private val nextPrayerText: PublishSubject<String> = PublishSubject.create()
    private val hijriDate: PublishSubject<String> = PublishSubject.create()
    private val headerBackground: PublishSubject<String> = PublishSubject.create()
    private val stateName: PublishSubject<String> = PublishSubject.create()
    private val zoneName: PublishSubject<String> = PublishSubject.create()
    private val nextPrayer: PublishSubject<PrayerTimeModel> = PublishSubject.create()
    private val showEmptyState: PublishSubject<Boolean> = PublishSubject.create()
    private val showError: PublishSubject<Boolean> = PublishSubject.create()
    private val loadingState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    private val notifiedPairs: PublishSubject<Pair<PrayerTimeModel, Int>> = PublishSubject.create()
    private val unnotifiedPairs: PublishSubject<Pair<PrayerTimeModel, Int>> = PublishSubject.create()
    private val notifyUpdate: PublishSubject<Unit> = PublishSubject.create()
    private val notificationPermission: PublishSubject<Boolean> = PublishSubject.create()
    private val selectionSubject: PublishSubject<PrayerTimesSelectionModel> = PublishSubject.create()
    private val refreshSubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * A new subscriber receives only the most recent Output, for example after the view
     * re-subscribes.
     */
    override val output: ReplaySubject<PrayerTimesContainerViewModel.Output> = ReplaySubject.createWithSize(1)
    /**
     * Exposes the input subjects. prayerTimeRequests is the same nextPrayer subject, so the view's
     * prayer taps feed the two prayerTimeRequests subscriptions in set.
     */
    private val subjects: PrayerTimesContainerViewModel.Subjects = object : PrayerTimesContainerViewModel.Subjects {
        override val refreshRequests: PublishSubject<Unit>
            get() = refreshSubject
        override val selectionRequests: PublishSubject<PrayerTimesSelectionModel>
            get() = selectionSubject
        override val prayerTimeRequests: PublishSubject<PrayerTimeModel>
            get() = nextPrayer
    }

    /**
     * Each call builds a new wrapper, but every getter returns the same shared subject, so all
     * callers see the same emissions. Some getters read a subject with a different name: tabIndex
     * reads textColor, isFavorite reads showError and locationPermissionGranted reads
     * notificationPermission.
     */
    override fun generateViewData(): PrayerTimesContainerViewModel.ViewData {
        return object : PrayerTimesContainerViewModel.ViewData {
            override fun isLoadingState(): Observable<Boolean> = loadingState
            override fun zoneName(): Observable<String> = zoneName
            override fun nextPrayerText(): Observable<String> = nextPrayerText
            override fun locationSettingError(): Observable<ResolvableApiException> =
                resolvableSubject
            override fun tabIndex(): Observable<Int> = textColor
            override fun dialogError(): Observable<AlertDialogModel> = alertDialogSubject
            override fun stateNameObservable(): Observable<String> = stateName
            override fun location(): Observable<Location> = locationSubject
            override fun locationPermissionGranted(): Observable<Boolean> = notificationPermission
            override fun showEmptyStateFlag(): Observable<Boolean> = showEmptyState
            override fun disabledNotificationPairs(): Observable<Pair<PrayerTimeModel, Int>> = unnotifiedPairs
            override fun refreshObservable(): Observable<Unit> = notifyUpdate
            override fun headerBackgroundText(): Observable<String> = headerBackground
            override fun errorMessage(): Observable<String> = errorMessageSubject
            override fun getAccentColor(): Observable<Int> = accentColor
            override fun getBrandAlignment(): Observable<SponsorBrandAlignment> = brandAlignment
            override fun brandImageObservable(): Observable<String> = brandImage
            override fun requestLocationPermission(): Observable<Unit> = permissionRequestSubject
            override fun isFavorite(): Observable<Boolean> = showError
            override fun countdownObservable(): Observable<String> = countdownText
            override fun enabledNotificationPairs(): Observable<Pair<PrayerTimeModel, Int>> = notifiedPairs
            override fun hijriText(): Observable<String> = hijriDate
        }
    }

    override fun subjects(): PrayerTimesContainerViewModel.Subjects = subjects

    /**
     * Granted permission only emits NavigateBack here; loading starts from onLocationReceived.
     */
    override fun onPermissionGranted() {
        output.onNext(PrayerTimesContainerViewModel.Output.NavigateBack)
    }

    /**
     * The first location loads the country together with the prayer list. Later locations load
     * only the prayer list and reuse the cached country to resolve state and zone.
     */
    override fun onLocationReceived(location: Location) {
        lastLocation = location
        showEmptyState.onNext(false)
        if (country == null) {
            loadPrayerTimesAndCountry()
        } else {
            loadPrayerTimes()
        }
    }

    /**
     * Denied permission, disabled location, a permission request and a required setting all fall
     * back to the saved zone id.
     */
    override fun onPermissionDenied() {
        getPrayerTimesWithLastZoneid()
    }

    override fun onLocationDisabled() {
        getPrayerTimesWithLastZoneid()
    }

    override fun onPermissionRequired() {
        getPrayerTimesWithLastZoneid()
    }

    override fun onLocationSettingRequired() {
        getPrayerTimesWithLastZoneid()
    }

    /**
     * Does nothing once a prayer list exists, so a later location failure does not replace data
     * already shown. A failure to read the saved id is only printed.
     */
    private fun getPrayerTimesWithLastZoneid() {
        if (prayerList != null) {
            return
        }
        disposables.add(
            configRepository.getCurrentZoneId()
                .compose(observableSchedulers())
                .subscribe({ lastZoneId ->
                    // Falls back to the default zone when no zone was saved
                    val zoneId = if (lastZoneId.isBlank()) "WLY01" else lastZoneId
                    // Goes through the country-loading path, because country may still be null
                    // when location never arrived.
                    loadPrayerTimesAndCountry(zoneId)
                }, { it.printStackTrace() })
        )
    }

    /**
     * Recomputes every derived display value from prayerList. It then refreshes notification flags
     * and emits the view state only when exactly two days are present.
     */
    private fun notifyPrayerListChanged() {
        if (locationPermissionGranted) {
            permissionRationaleShown = false
            notificationPermission.onNext(true)
        }
        // The empty state shows only when there is no location and the GPS rationale has not been
        // shown. For example, after onGpsDisabled sets the flag, it stays hidden.
        if (lastLocation == null && !permissionRationaleShown) {
            showEmptyState.onNext(true)
        } else {
            showEmptyState.onNext(false)
        }
        val todayPrayerList = prayerList?.prayers?.firstOrNull()
        // Flattening across days lets the next prayer come from the second day. For example, if no
        // prayer of today is flagged upcomingEpoch and tomorrow's first one is, that one is
        // chosen.
        nextPrayerTime = prayerList
            ?.prayers
            ?.flatMap { it.prayerTimes }
            ?.firstOrNull { it.upcomingEpoch }
        nextPrayerText.onNext("${nextPrayerTime?.title} ${nextPrayerTime?.displayTime}")
        hijriDate.onNext(todayPrayerList?.hijri.orEmpty())
        setHeaderBackground()
        // A missing servertime counts as 0.
        startCountdown(prayerList?.servertime ?: 0L)
        // State and zone are looked up in the cached country by the list's stateId and zoneId.
        // They become null if country is not loaded or has no match, and the names then show as
        // empty strings.
        state = country?.states?.firstOrNull { it.id == prayerList?.stateId } as StateModel?
        zone = state?.zones?.firstOrNull { it.id == prayerList?.zoneId } as ZoneModel?
        zone?.let { configRepository.setApiBaseUrl(it.id) }
        stateName.onNext(state?.name.orEmpty())
        zoneName.onNext(zone?.name.orEmpty())
        val prayerCollection = prayerList
        // Only a two-day response updates todayPrayerTimes, secondDayPrayerTimes and the view
        // state. With one day, the previous lists stay and no ShowPrayerTimes is emitted.
        if (prayerCollection != null && prayerCollection.prayers.size == 2) {
            todayPrayerTimes = todayPrayerList!!.prayerTimes
            secondDayPrayerTimes = prayerList!!.prayers[1].prayerTimes
            // For each prayer of today, it reads the subscription flag and the current zone id and
            // writes the flag into the matching items of both days by id, so tomorrow's entry
            // follows today's. Items of tomorrow without a match in today keep their flag.
            disposables.add(
                Observable.fromIterable(todayPrayerTimes)
                    .compose(observableSchedulers())
                    .map { todayPrayerTime ->
                        if (!initialLoad) {
                            notifyUpdate.onNext(Unit)
                            configRepository.setMutedChannel(todayPrayerTime.id, true)
                        }
                        todayPrayerTime
                    }
                    .flatMap { todayPrayerTime ->
                        configRepository.isChannelSubscribed(todayPrayerTime.id).map { todayPrayerTime to it }
                    }
                    .flatMap { (todayPrayerTime, status) ->
                        configRepository.getCurrentZoneId().map { Triple(todayPrayerTime, status, it) }
                    }
                    .subscribe({ newData ->
                        todayPrayerTimes.find { it.id == newData.first.id }
                            ?.notificationStatus = newData.second
                        secondDayPrayerTimes.find { it.id == newData.first.id }
                            ?.notificationStatus = newData.second
                    }, {
                        it.printStackTrace()
                    }, {
                        // Runs only when the whole stream completes. An error in any inner call
                        // prints it and skips both the worker scheduling and the view-state
                        // emission.
                        scheduleAlarmUpdate()
                        output.onNext(buildViewState())
                    })
            )
        }
    }

    /**
     * Schedules PrayerTimeWorker under a fixed unique name and tag, so every call targets the same
     * periodic work.
     */
    private fun scheduleAlarmUpdate() {
        val workerRequest = WorkerCreator.PeriodicWorkerSettings(
            workerTag = "alarm_update_tag",
            uniqueWorkName = "alarm_update",
            timeUnit = TimeUnit.MINUTES
        )
        workerCreator.schedulePeriodicWorker(PrayerTimeWorker::class.java, workerRequest)
    }

    private fun trackPageView() {
        analyticsService.requestLocation()
    }

    private fun trackInfoSolat() {
        analyticsService.openUrl("Info Solat")
        analyticsService.showMessage("Info Solat")
    }

    private fun trackShare() {
        analyticsService.showPrayerTimes()
    }

    /**
     * Replaces disposables with a new container and adds the base bindings to it. Subscriptions
     * added before this call stay in the previous container, and the returned container holds
     * everything bound from here on.
     */
    override fun set(containerViewEvent: PrayerTimesContainerViewModel.ViewEvents): Disposable {
        val baseDisposable = super.bindViewEvents(containerViewEvent)
        disposables = CompositeDisposable()
        baseDisposable.addTo(disposables)
        // Both dismiss requests and the close button end in a Dismiss output.
        disposables.add(
            Observable.merge(containerViewEvent.dismissRequests, containerViewEvent.pressClose)
                .map<PrayerTimesContainerViewModel.Output> { PrayerTimesContainerViewModel.Output.Dismiss }
                .bind(output)
        )
        // The result selector pairs the event's Boolean with the permission request's result. The
        // first value becomes initialLoad and the second becomes locationPermissionGranted.
        disposables.add(
            containerViewEvent.pressSponsor
                .flatMap(
                    { locationService.requestLocationPermission().toObservable() },
                    { status: Boolean, prayerFetchCTA: Boolean -> Pair(status, prayerFetchCTA) }
                )
                .subscribe({ (status, prayerFetchCTA) ->
                    initialLoad = status
                    trackInfoSolat()
                    locationPermissionGranted = prayerFetchCTA
                    locationBlocked = false
                    // With a list already shown, it re-derives the display and reloads by the
                    // current zone. Otherwise it asks for a location again.
                    if (prayerList != null) {
                        notifyPrayerListChanged()
                        loadPrayerTimes(zone?.id)
                    } else {
                        requestLocation()
                    }
                }, {
                    it.printStackTrace()
                })
        )
        // A second subscription to pressSponsor loads the sponsor config. The config is stored
        // even when it is disabled, because setHeaderBackground and buildViewState read isEnabled
        // from it; branding is pushed only when it is enabled.
        disposables.add(
            containerViewEvent.pressSponsor
                .flatMap { configRepository.getSponsorPrayerTimes() }
                .subscribe({
                    sponsorPrayerTimes = it
                    if (it.isEnabled) {
                        headerBackground.onNext(it.bgImage)
                        textColor.onNext(it.textColor)
                        brandImage.onNext(it.brandImage)
                        accentColor.onNext(it.accentColor)
                        brandAlignment.onNext(it.brandAlignment)
                    }
                }, {
                    it.printStackTrace()
                })
        )
        // Records the share before turning the url and message into an OpenLink output.
        disposables.add(
            containerViewEvent.shareRequests
                .map<PrayerTimesContainerViewModel.Output> { (url, message) ->
                    trackShare()
                    PrayerTimesContainerViewModel.Output.OpenLink(url, message)
                }
                .bind(output)
        )
        // Only the first resolvable exception sets locationEventPending, which
        // shouldShowLocationSettingError reads. Later emissions leave it unchanged.
        disposables.add(
            resolvableSubject
                .take(1)
                .subscribe {
                    locationEventPending = true
                }
        )
        // In the same way, only the first dialog sets requestPending, which shouldShowDialogError
        // reads.
        disposables.add(
            alertDialogSubject
                .take(1)
                .subscribe {
                    requestPending = true
                }
        )
        disposables.add(
            containerViewEvent.pressNotification
                .subscribe({
                    // The branches are tried in order: missing permission shows the rationale
                    // dialog, then a location setting that is off with a stored exception is
                    // resolved, and only then does an unblocked location refresh. When location is
                    // blocked and the other checks pass, nothing is emitted.
                    when {
                        !locationPermissionGranted -> alertDialogSubject.onNext(AlertDialogModel.SHOW_RATIONALE_PERMISSION_LOCATION)
                        !locationSettingOn && resolvableException != null -> {
                            resolvableSubject.onNext(resolvableException!!)
                        }
                        !locationBlocked -> {
                            trackPageView()
                            output.onNext(PrayerTimesContainerViewModel.Output.Refresh)
                        }
                    }
                }, {
                    it.printStackTrace()
                })
        )
        // Opens the state list with the current state id marked. pressRetry below opens the zone
        // list of the current state, or an empty list when no state is set.
        disposables.add(
            containerViewEvent.pullToRefresh
                .map<PrayerTimesContainerViewModel.Output> { PrayerTimesContainerViewModel.Output.ShowSelection(country?.states, state?.id) }
                .bind(output)
        )
        disposables.add(
            containerViewEvent.pressRetry
                .map<PrayerTimesContainerViewModel.Output> { PrayerTimesContainerViewModel.Output.ShowSelection(state?.zones ?: listOf(), zone?.id) }
                .bind(output)
        )
        // Flips every item with the requested id in both days, then takes the new status from the
        // first match. For example, if the status goes from true to false, setMutedChannel(id,
        // true) is called. With no match, the status defaults to true and the channel is unmuted.
        disposables.add(
            subjects().prayerTimeRequests
                .filter { initialLoad }
                .subscribe({ prayerTimeModel ->
                    val prayerTimes = (todayPrayerTimes + secondDayPrayerTimes)
                        .filter { it.id == prayerTimeModel.id }
                    prayerTimes.forEach { it.notificationStatus = !it.notificationStatus }
                    val notificationStatus = prayerTimes.firstOrNull()?.notificationStatus ?: true
                    configRepository.setMutedChannel(prayerTimeModel.id, !notificationStatus)
                    analyticsService.updatePrayerTime(prayerTimeModel, notificationStatus)
                    output.onNext(buildViewState())
                    emitPrayerPairs(prayerTimeModel, prayerTimes)
                }, {
                    it.printStackTrace()
                })
        )
        // Both filters read initialLoad when each request arrives, so exactly one of the two
        // subscriptions acts on a given request.
        disposables.add(
            subjects().prayerTimeRequests
                .filter { !initialLoad }
                .map<PrayerTimesContainerViewModel.Output> { PrayerTimesContainerViewModel.Output.OpenSponsor }
                .bind(output)
        )
        // Items equal to the current selection by id are ignored.
        disposables.add(
            subjects().selectionRequests
                .subscribe({ item ->
                    when (item) {
                        is StateModel -> {
                            // A new state clears the zone and shows "--" but loads nothing until a
                            // zone is picked.
                            val stateId = item.id
                            if (stateId != state?.id) {
                                state = item
                                stateName.onNext(item.name)
                                zone = null
                                zoneName.onNext("--")
                                analyticsService.selectState(item.name)
                            }
                        }
                        is ZoneModel -> {
                            val zoneId = item.id
                            if (zoneId != zone?.id) {
                                zone = item
                                zoneName.onNext(item.name)
                                // Clearing the location makes the request use the zone id alone.
                                // Clearing prayerList makes loadPrayerTimes emit the loaded state
                                // first, and allows getPrayerTimesWithLastZoneid to run again.
                                lastLocation = null
                                prayerList = null
                                clearDisplay()
                                analyticsService.showLocation(item.name)
                                configRepository.setLocationEnabled(true)
                                loadPrayerTimes(zone!!.id)
                            }
                        }
                    }
                }, {
                    it.printStackTrace()
                })
        )
        disposables.add(
            containerViewEvent.retryRequests
                .subscribe({
                    getPrayerTimesWithLastZoneid()
                }, {
                    it.printStackTrace()
                })
        )
        // Marks location as not enabled in config, emits the loaded state, unblocks location and
        // asks for it again.
        disposables.add(
            containerViewEvent.pressSettings
                .subscribe({
                    analyticsService.showPrayerNotification()
                    configRepository.setLocationEnabled(false)
                    emitLoadedState()
                    locationBlocked = false
                    requestLocation()
                }, {
                    it.printStackTrace()
                })
        )
        // Going back re-requests the location, while refreshSubject below reloads by the current
        // zone without asking for one.
        disposables.add(
            containerViewEvent.navigateBack
                .subscribe({
                    analyticsService.openQiblaCompass()
                    locationBlocked = false
                    requestLocation()
                }, {
                    it.printStackTrace()
                })
        )
        disposables.add(
            refreshSubject
                .subscribe({
                    analyticsService.openQiblaCompass()
                    locationBlocked = false
                    loadPrayerTimes(zone?.id)
                }, {
                    it.printStackTrace()
                })
        )
        // Only tabs 0 and 1 are tracked; other indexes do nothing.
        disposables.add(
            containerViewEvent.tabSelected
                .subscribe({ index ->
                    if (index == 0) {
                        analyticsService.hidePrayerNotification()
                    } else if (index == 1) {
                        analyticsService.updatePrayerTimes()
                    }
                }, {
                    it.printStackTrace()
                })
        )
        // Only true back-press events dismiss.
        disposables.add(
            containerViewEvent.receiveBackPressed
                .filter { it }
                .map<PrayerTimesContainerViewModel.Output> { PrayerTimesContainerViewModel.Output.Dismiss }
                .bind(output)
        )
        return disposables
    }

    /**
     * Looks up the remote-config map by the lowercased id of the next prayer. It runs only when
     * the sponsor config is loaded and disabled. If the sponsor config is null, the comparison
     * with false fails and the header is left unchanged. A missing key sends an empty string.
     */
    private fun setHeaderBackground() {
        disposables.add(
            configRepository.getRemoteConfig()
                .compose(observableSchedulers())
                .subscribe({
                    if (nextPrayerTime != null && sponsorPrayerTimes?.isEnabled == false) {
                        headerBackground.onNext(it[nextPrayerTime?.id.orEmpty().lowercase()].orEmpty())
                    }
                }, {
                    it.printStackTrace()
                })
        )
    }

    /**
     * The accent colour is passed only when the sponsor config is enabled; otherwise it is null.
     */
    private fun buildViewState(): PrayerTimesContainerViewModel.Output.ShowPrayerTimes {
        val accentColor = if (sponsorPrayerTimes?.isEnabled == true) {
            sponsorPrayerTimes?.accentColor
        } else {
            null
        }
        return PrayerTimesContainerViewModel.Output.ShowPrayerTimes(
            todayPrayerTimes,
            secondDayPrayerTimes,
            accentColor
        )
    }

    /**
     * The remaining time is next prayer time minus server time, treated as seconds because each
     * tick subtracts one. The stored elapsed value is emitted first, then interval ticks count
     * from 0 while they stay at or below the remaining time. With no next prayer, the remaining
     * time is 0 and only the start value and tick 0 arrive.
     */
    private fun startCountdown(serverTime: Long) {
        val remaining = nextPrayerTime?.let { it.time - serverTime } ?: 0L
        countdownDisposable?.dispose()
        countdownDisposable = Observable.interval(1L, TimeUnit.SECONDS)
            .takeWhile { it <= remaining }
            .startWith(countdownElapsed!!)
            .compose(observableSchedulers())
            .subscribe({ elapsed ->
                countdownElapsed = elapsed
                val secondsLeft = remaining - countdownElapsed!!
                // For example, 3725 seconds left gives hours 1, minutes 62 - 60 = 2 and seconds
                // 3725 - 3720 = 5, which is "1 jam 2 minit 5 saat lagi". For 3605 seconds, minutes
                // is 0 but still shown because hours > 0.
                val hours = TimeUnit.SECONDS.toHours(secondsLeft)
                val minutes = TimeUnit.SECONDS.toMinutes(secondsLeft) - (hours * 60)
                val seconds = TimeUnit.SECONDS.toSeconds(secondsLeft) - ((hours * 3600) + (minutes * 60))
                val remainingText = StringBuilder()
                if (hours > 0) {
                    remainingText.append("$hours jam ")
                }
                if (minutes > 0 || minutes.toInt() == 0 && hours > 0) {
                    remainingText.append("$minutes minit ")
                }
                remainingText.append("$seconds saat lagi")
                // An exact zero is written out with all three units, where the builder would give
                // only "0 saat lagi".
                if (hours.toInt() == 0 && minutes.toInt() == 0 && seconds.toInt() == 0) {
                    countdownText.onNext("0 jam 0 minit 0 saat lagi")
                } else {
                    countdownText.onNext(remainingText.toString())
                }
            }, { it.printStackTrace() })
        // Also held in disposables so the timer ends when this binding is disposed.
        disposables.add(countdownDisposable!!)
    }

    /**
     * Sorted by time, the first match gets position 1 and every later one gets 2. The target
     * subject is chosen by the notificationStatus of the requested model, not of the matched
     * items.
     */
    private fun emitPrayerPairs(prayerTimeModel: PrayerTimeModel, prayerTimes: List<PrayerTimeModel>) {
        prayerTimes.sortedBy { it.time }.forEachIndexed { index, item ->
            val position = if (index == 0) 1 else 2
            if (prayerTimeModel.notificationStatus) {
                notifiedPairs.onNext(Pair(item, position))
            } else {
                unnotifiedPairs.onNext(Pair(item, position))
            }
        }
    }

    /**
     * Marks the rationale as shown, which keeps the empty state hidden, and opens the location
     * rationale dialog.
     */
    override fun onGpsDisabled() {
        permissionRationaleShown = true
        alertDialogSubject.onNext(AlertDialogModel.SHOW_RATIONALE_PERMISSION_LOCATION)
    }

    /**
     * Clears only the text values and stops the countdown; the header, state and zone names are
     * kept.
     */
    private fun clearDisplay() {
        hijriDate.onNext("")
        nextPrayerText.onNext("")
        countdownDisposable?.dispose()
        countdownText.onNext("")
    }

    /**
     * Sends the last coordinates when present, together with the given zone id, which may be null.
     * On success, the elapsed count is reset before the display is rebuilt. On failure, the
     * display is cleared and OpenNotifications is emitted.
     */
    private fun loadPrayerTimes(zoneId: String? = null) {
        if (prayerList == null) {
            emitLoadedState()
        }
        disposables.add(
            prayerTimesRepository.getPrayerTime(lastLocation?.latitude, lastLocation?.longitude, zoneId, null, null)
            .compose(observableSchedulers())
            .subscribe({
                prayerList = it
                countdownElapsed = 0L
                notifyPrayerListChanged()
            }, {
                clearDisplay()
                output.onNext(PrayerTimesContainerViewModel.Output.OpenNotifications)
            })
        )
    }

    /**
     * The zip waits for all four sources and pairs their first emissions. An error from any of
     * them stops the loading state and sets showError.
     */
    private fun loadPrayerTimesAndCountry(zoneId: String? = null) {
        if (prayerList == null) {
            loadingState.onNext(true)
        }
        disposables.add(
            Observable.zip(
                prayerTimesRepository.getPrayerTime(lastLocation?.latitude, lastLocation?.longitude, zoneId, null, null),
                prayerTimesRepository.getCountry(),
                configRepository.getCurrentZoneId(),
                configRepository.isLocationEnabled(),
                { response: PrayerListModel, prayerCountry: Country, lastZoneId: String, isSetManually: Boolean ->
                    Pair(prayerCountry to response, lastZoneId to isSetManually)
                }
            )
            .compose(observableSchedulers())
            .subscribe({ (countryAndPrayerList, prayerLastZoneIdAndIsPrayerLastZoneIdSetManually) ->
                loadingState.onNext(false)
                country = countryAndPrayerList.first
                prayerList = countryAndPrayerList.second
                countdownElapsed = 0L
                val lastZoneId = prayerLastZoneIdAndIsPrayerLastZoneIdSetManually.first
                val isPrayerLastZoneIdSetManually = prayerLastZoneIdAndIsPrayerLastZoneIdSetManually.second
                // For example, if the location resolves to one zone but a different saved zone was
                // set by hand, the location is dropped and the saved zone is loaded instead. The
                // flag then blocks this override for later loads.
                if (shouldAutoSelectZone && lastZoneId.isNotBlank() && prayerList?.zoneId != lastZoneId && isPrayerLastZoneIdSetManually) {
                    lastLocation = null
                    shouldAutoSelectZone = false
                    loadPrayerTimes(lastZoneId)
                } else {
                    notifyPrayerListChanged()
                }
            }, {
                loadingState.onNext(false)
                showError.onNext(true)
            })
        )
    }

    /**
     * Read by the filter pieces (DialogErrorCheck, LocationSettingErrorCheck, PairWithInitialLoad):
     * an error is shown until its first emission has been marked shown.
     */
    internal fun shouldShowDialogError() = !requestPending

    /**
     * Location setting errors follow the same rule, using locationEventPending.
     */
    internal fun shouldShowLocationSettingError() = !locationEventPending

    /**
     * Read-only view of initialLoad for the same filter pieces.
     */
    internal val isInitialLoad: Boolean
        get() = initialLoad

    /**
     * Emits OpenSettings and hides the empty state. It does not change loadingState.
     */
    private fun emitLoadedState() {
        output.onNext(PrayerTimesContainerViewModel.Output.OpenSettings)
        showEmptyState.onNext(false)
    }
}
