/*
 * Computes the compass bearing from the device's location to fixed Mecca coordinates and connects
 * the Qibla screen's inputs to its outputs. The base location view model supplies the location,
 * error, permission, resolution and alert subjects that dataSource exposes. It also calls back
 * into the overridden onLocationReceived and permission hooks. bind must be called before location
 * requests and sponsor fetches start, and each backTaps emission triggers both. Navigation results
 * leave through output, a one-item replay subject, so a late subscriber still receives the last
 * Dismiss or NavigateBack.
 */
package my.com.fendavel.awani.presentation.screens.qibla

import ads.provider.LocationService
import android.location.Location
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import my.com.fendavel.android.shared.commons.observables.bind
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.SponsorPrayerTimesModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.presentation.screens.base.locations.BaseDefaultLocationViewModel
import my.com.fendavel.location.model.ResolvableApiException

class DefaultQiblaViewModel(
    scheduler: SchedulerProvider,
    private val configRepository: ConfigRepository,
    private val analyticsService: AppViewCallbacks,
    private val deeplinkModel: DeeplinkModel,
    locationService: LocationService
): BaseDefaultLocationViewModel(scheduler, analyticsService, locationService), QiblaViewModel {

    /**
     * As a PublishSubject, it loses any sponsor model emitted before the view subscribes.
     */
    private val sponsorPrayerTimesSubject = PublishSubject.create<SponsorPrayerTimesModel>()

    /**
     * As a BehaviorSubject, it gives a new subscriber the latest bearing at once, and gives
     * nothing before the first location fix.
     */
    private val bearingSubject: BehaviorSubject<Float> = BehaviorSubject.create<Float>()
    private val outputSubject = ReplaySubject.createWithSize<QiblaViewModel.QiblaOutput>(1)

    override val output: ReplaySubject<QiblaViewModel.QiblaOutput>
        get() = outputSubject


    private val emptyListener = object: QiblaViewModel.QiblaBindings {}

    /**
     * The getter builds a new data source object on every read, and all of them share the same
     * subjects.
     */
    override val dataSource: QiblaViewModel.QiblaDataSource
        get() = object : QiblaViewModel.QiblaDataSource {
        override fun observeLocation(): Observable<Location> = locationSubject
        override fun observeAddress(): Observable<String> = errorMessageSubject
        override fun observeRetry(): Observable<Unit> = permissionRequestSubject
        override fun observeResolutionRequired(): Observable<ResolvableApiException> = resolvableSubject
        // This never emits, so the view gets no visibility signal from here.
        override fun observeVisible(): Observable<Boolean> = Observable.never()
        override fun observeAlertDialog(): Observable<AlertDialogModel> = alertDialogSubject

        override fun getQiblaAngle(): Observable<Float> {
            return bearingSubject
        }


        override fun getAlertDialog(): Observable<AlertDialogModel> {
            return alertDialogSubject
        }

        override fun getSponsorPrayerTimes(): Observable<SponsorPrayerTimesModel> {
            return sponsorPrayerTimesSubject
        }

    }

    /**
     * Returns the composite holding every subscription made here, so disposing it stops location
     * and input handling together.
     */
    override fun bind(viewEvent: QiblaViewModel.QiblaInputs): Disposable {
        val subscriber = super.bindViewEvents(viewEvent)
        // This is passed as the onError handler, so an error ends only that one subscription and
        // is not rethrown.
        val defaultAction = { _: Any -> }
        // Each bind builds a new CompositeDisposable; the returned one also owns the location
        // subscription from bindViewEvents.
        disposables = CompositeDisposable()
        subscriber.addTo(disposables)
        disposables
            .also {
                it.add(viewEvent.backTaps.subscribe({
                    startBearingUpdates()
                    requestLocation()
                },defaultAction))

                // backTaps is subscribed a second time. Each tap starts a new config fetch, and
                // results from overlapping fetches are all forwarded in arrival order.
                it.add(viewEvent.backTaps
                    .flatMap {
                        configRepository.getSponsorPrayerTimes()
                    }.subscribe({
                        // Disabled sponsor models are dropped rather than emitted.
                        if (it.isEnabled) {
                            sponsorPrayerTimesSubject.onNext(it)
                        }
                    }, defaultAction))

                // Both back sources produce the same Dismiss output, which closes the screen.
                it.add(Observable.merge(viewEvent.retryTaps, viewEvent.observeTimestamp())
                    .map<QiblaViewModel.QiblaOutput> { QiblaViewModel.QiblaOutput.Dismiss }
                    .bind(output))


                // Settings taps only show the no-sensor dialog through alertDialogSubject, which
                // dataSource exposes twice.
                it.add(viewEvent.settingsTaps.subscribe({ alertDialogSubject.onNext(AlertDialogModel.SHOW_NO_SENSOR_DIALOG) }, defaultAction))

                it.add(viewEvent.permissionTaps.subscribe({
                    // Location tracking is turned off before the app settings are opened (NavigateBack).
                    locationBlocked = true
                    onPermissionGranted()
                }, defaultAction))

                // Deeplinks that target the home container close this screen.
                it.add(viewEvent.deeplinkModel
                    .filter {
                        it.isHomeContainer
                    }
                    .map<QiblaViewModel.QiblaOutput> {
                        QiblaViewModel.QiblaOutput.Dismiss
                    }.bind(output))
            }

        return disposables
    }


    /**
     * Emits NavigateBack, whereas the denied, GPS-off and settings-required callbacks below emit
     * Dismiss.
     */
    override fun onPermissionGranted() {
        stopBearingUpdates()
        output.onNext(QiblaViewModel.QiblaOutput.NavigateBack)
    }

    override fun onLocationReceived(location: Location) {
        updateBearing(location)
    }

    override fun onPermissionDenied() {
        pauseBearingUpdates()
        output.onNext(QiblaViewModel.QiblaOutput.Dismiss)
    }

    override fun onGpsDisabled() {
        resumeBearingUpdates()
        output.onNext(QiblaViewModel.QiblaOutput.Dismiss)
    }

    override fun onLocationSettingRequired() {
        cancelBearingUpdates()
        output.onNext(QiblaViewModel.QiblaOutput.Dismiss)
    }

    override fun onPermissionRequired() {
        //no-op
    }

    override fun onLocationDisabled() {
        //no-op
    }

    /**
     * Computes the initial great-circle bearing on a sphere, in degrees clockwise from true north:
     * atan2(sin Δλ·cos φm, cos φh·sin φm − sin φh·cos φm·cos Δλ).
     */
    private fun updateBearing(location: Location) {
        val longitude = location.longitude
        val latitude = location.latitude

        // These are decimal degrees, with north and east positive.
        val MECCA_LATITUDE = 21.422487
        val MECCA_LONGITUDE = 39.826206

        val latMecca = Math.toRadians(MECCA_LATITUDE)
        val latHere = Math.toRadians(latitude)
        val deltaLongitude = Math.toRadians(MECCA_LONGITUDE - longitude)

        val y = sin(deltaLongitude) * cos(latMecca)
        val x = cos(latHere) * sin(latMecca) - sin(latHere) * cos(latMecca) * cos(
            deltaLongitude
        )
        // atan2 gives −180 to 180, and adding 360 then taking the remainder maps this to 0 up to
        // 360, so −90 becomes 270. Example: on the equator at Mecca's longitude, Δλ is 0, so y is
        // 0 and x is sin φm > 0, which gives 0, due north.
        bearingSubject.onNext(((Math.toDegrees(atan2(y, x)) + 360) % 360).toFloat())

    }

    // Bearing update hooks; currently empty
    private fun startBearingUpdates() {


    }
    private fun stopBearingUpdates() {

    }

    private fun pauseBearingUpdates() {

    }

    private fun resumeBearingUpdates() {

    }

    private fun cancelBearingUpdates() {

    }
}
