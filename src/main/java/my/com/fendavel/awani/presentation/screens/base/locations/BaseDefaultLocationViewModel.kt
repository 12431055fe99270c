/*
 * A base view model that turns location status events from a view into one-shot location requests
 * and publishes each outcome through Rx subjects. bindViewEvents starts a fresh subscription group
 * and sends each boolean stream to a matching hook; subclasses implement the abstract hooks.
 * requestLocation is guarded by the blocked flag and the loading subject, fetches once from
 * locationService and adds that subscription to the same group. On success it emits the location;
 * on failure it sorts the error into a permission request, a settings resolution or a plain error
 * message.
 */
package my.com.fendavel.awani.presentation.screens.base.locations

import android.location.Location
import ads.provider.LocationService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.core.models.AlertDialogModel
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.location.model.ResolvableApiException

abstract class BaseDefaultLocationViewModel(
    scheduler: SchedulerProvider,
    private val analyticsService: AppViewCallbacks,
    val locationService: LocationService
):
    my.com.fendavel.awani.presentation.screens.base.BaseViewModel(scheduler),
    my.com.fendavel.awani.presentation.screens.base.ScreenEvents {

    /**
     * Set to true after any failed request so that later requestLocation calls return at once;
     * onGpsEnabled and onLocationEnabled clear it before trying again.
     */
    var locationBlocked: Boolean = false

    var requestPending = false

    var locationEventPending = false

    /**
     * Keeps the resolvable cause of the last settings-off failure so the view can start the system
     * resolution.
     */
    var resolvableException: ResolvableApiException? = null

    /**
     * Being a BehaviorSubject, it replays the latest error to a view that subscribes later, for
     * example after rebinding.
     */
    val errorMessageSubject = BehaviorSubject.create<String>()

    /**
     * Starts at false, so the value read in requestLocation is never null.
     */
    private val loadingSubject = BehaviorSubject.createDefault(false)

    val locationSubject = BehaviorSubject.create<Location>()

    /**
     * As a PublishSubject it keeps no value, so only views subscribed at the moment of failure get
     * the request.
     */
    val permissionRequestSubject = PublishSubject.create<Unit>()

    val resolvableSubject = BehaviorSubject.create<ResolvableApiException>()

    /**
     * Set back to true at the start of every result and made false only by a settings-off failure.
     */
    var locationSettingOn = true

    var locationPermissionGranted = true

    // to handle multiple locations observables
    open fun bindViewEvents(viewEvent: LocationStatusEvents): Disposable {
        // Each binding gets a new composite, which is returned so the caller can dispose every
        // subscription below together; the pending flags are reset too.
        disposables = CompositeDisposable()
        requestPending = false
        locationEventPending = false
        disposables.add(
            viewEvent.observeGpsEnabled()
                .subscribe(
                    { if (it) onGpsEnabled() else onGpsDisabled() },
                    { it.printStackTrace() }
                )
        )
        // Any refresh emission shows the location permission rationale dialog, whatever the value,
        // and errors are ignored.
        disposables.add(
            viewEvent.observeRefreshRequest()
                .subscribe(
                    { alertDialogSubject.onNext(AlertDialogModel.SHOW_RATIONALE_PERMISSION_LOCATION) },
                    { }
                )
        )
        disposables.add(
            viewEvent.observePermissionGranted()
                .subscribe(
                    { if (it) onPermissionGranted() else onPermissionDenied() },
                    { }
                )
        )
        disposables.add(
            viewEvent.observeLocationEnabled()
                .subscribe(
                    { if (it) onLocationEnabled() else onLocationDisabled() },
                    { }
                )
        )
        return disposables
    }

    abstract fun onPermissionGranted()
    abstract fun onPermissionDenied()
    abstract fun onGpsDisabled()

    open fun onGpsEnabled() {
        locationBlocked = false
        requestLocation()
    }

    open fun onLocationEnabled() {
        locationBlocked = false
        requestLocation()
    }

    abstract fun onLocationReceived(location: Location)

    abstract fun onPermissionRequired()

    abstract fun onLocationSettingRequired()

    abstract fun onLocationDisabled()

    protected fun requestLocation() {
        if (locationBlocked) return

        // Prevent duplicate location request while one is already in progress
        if (loadingSubject.value!!) return

        // Loading is marked before subscribing, so a second call made while this one runs stops at
        // the check above.
        loadingSubject.onNext(true)
        disposables.add(
            locationService
                .getCurrentLocation()
                .compose(singleSchedulers())
                .doFinally {
                    loadingSubject.onNext(false) // set loading to False after location request is done.
                }
                .subscribe({ location ->
                    locationSubject.onNext(location)
                    locationBlocked = false
                    locationSettingOn = true
                    locationPermissionGranted = true
                    onLocationReceived(location)
                }, {
                    // Any failure blocks further requests; both status flags return to true, then
                    // only the one that matches the error is made false.
                    locationBlocked = true
                    locationSettingOn = true
                    locationPermissionGranted = true

                    if (it is ResolvableApiException.NoLocationPermission) {
                        onPermissionRequired()
                        locationPermissionGranted = false
                        permissionRequestSubject.onNext(Unit)
                    } else if (it is ResolvableApiException.LocationSettingOff) {
                        onLocationSettingRequired()
                        // The cause is kept only if it is itself a ResolvableApiException;
                        // otherwise the field becomes null and nothing is emitted.
                        resolvableException = it.cause as? ResolvableApiException
                        locationSettingOn = false
                        resolvableException?.let {
                            resolvableSubject.onNext(resolvableException!!)
                        }
                    } else {
                        // Other errors fall back to their text form when they have no localized
                        // message.
                        errorMessageSubject.onNext(it.localizedMessage ?: it.toString())
                    }
                })
        )
    }
}
