/*
 * Produces a single current-location fix from the HMS fused location provider as an RxJava Single.
 * getCurrentLocation first runs createLocationObservable, which checks the fine-location
 * permission and the device location settings. Only when that check succeeds does it request
 * updates on the main looper and emit the first result. Failures surface as NoLocationPermission,
 * as LocationSettingOff wrapping a resolvable HMS exception, or as the raw HMS error. The fused
 * client is created on first use and then reused.
 */
package my.com.fendavel.location.huawei.service

import android.Manifest
import android.content.Context
import android.location.Location
import android.os.Looper
import com.huawei.hms.common.ResolvableApiException as HMSResolvableApiException
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import ads.provider.BaseAdProvider
import io.reactivex.Single
import my.com.fendavel.android.shared.commons.utilities.PermissionUtils
import my.com.fendavel.location.huawei.model.HuaweiResolvableApiException
import my.com.fendavel.location.model.ResolvableApiException

class HuaweiLocationService(context: Context) : BaseAdProvider(context) {
    companion object

    private val appContext: Context = context
    private var fusedLocationClient: FusedLocationProviderClient? = null

    override fun getCurrentLocation(): Single<Location> {
        // The same request drives both the settings check and the updates: high accuracy, a 10000
        // ms update interval, and updates no faster than every 2000 ms.
        val request = LocationRequest.create()
        request.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        request.interval = 10000
        request.fastestInterval = 2000
        // flatMap delays the update request until the settings check has emitted, so no callback
        // is registered when the permission or settings check fails.
        return createLocationObservable(request).flatMap {
            Single.create<Location> { emitter ->
                val callback = object : LocationCallback() {
                        override fun onLocationResult(updatedLoc: LocationResult) {
                            // Removing the callback on the first result turns continuous updates
                            // into one fix, which matches a Single that can emit only once.
                            getFusedLocationClient().removeLocationUpdates(this)
                            emitter.onSuccess(updatedLoc.lastLocation)
                        }

                    }
                getFusedLocationClient().requestLocationUpdates(
                    request,
                    callback,
                    Looper.getMainLooper()
                )
                // If the subscriber disposes before any result arrives, the callback is removed so
                // that updates stop.
                emitter.setCancellable { getFusedLocationClient().removeLocationUpdates(callback) }
            }
        }
    }

    private fun getFusedLocationClient(): FusedLocationProviderClient {
        // Returns the client cached by an earlier call; otherwise one is created from the stored
        // context and cached.
        fusedLocationClient?.let {
            return it
        }

        val client: FusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(
                appContext
            )

        fusedLocationClient = client
        return client
    }

    private fun createLocationObservable(request: LocationRequest): Single<Unit> {
        return Single.create { emit ->
            if (PermissionUtils.hasPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                val builder = LocationSettingsRequest.Builder()
                builder.addLocationRequest(request)
                val locationSettingsRequest = builder.build()

                val settingsClient = LocationServices.getSettingsClient(appContext)
                settingsClient.checkLocationSettings(locationSettingsRequest)

                val task = settingsClient.checkLocationSettings(builder.build())
                task.addOnSuccessListener {
                    emit.onSuccess(Unit)
                }
                task.addOnFailureListener {
                    // A resolvable failure is wrapped so the caller can call startResolution and
                    // let the user change the location settings; any other error is passed through
                    // unchanged.
                    if (it is HMSResolvableApiException) {
                        emit.onError(
                            ResolvableApiException.LocationSettingOff(
                                HuaweiResolvableApiException(
                                    it
                                )
                            )
                        )
                    } else {
                        emit.onError(it)
                    }
                }
            } else {
                emit.onError(ResolvableApiException.NoLocationPermission())
            }
        }
    }
}
