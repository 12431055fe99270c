/*
 * Gets one high-accuracy location fix from the fused location provider and returns it as an RxJava
 * Single. getCurrentLocation first runs checkLocationSetting. That check fails with
 * NoLocationPermission when fine-location permission is missing, or with LocationSettingOff
 * wrapping the Play services error when device settings can't meet the request and the failure is
 * resolvable. Location updates are requested only after the check succeeds; the first result is
 * emitted and the callback is unregistered. The fused client is created lazily and kept in a field
 * reused across calls.
 */
package my.com.fendavel.location.google.service

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import ads.provider.BaseAdProvider
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import io.reactivex.Single
import my.com.fendavel.android.shared.commons.utilities.PermissionUtils
import my.com.fendavel.location.google.model.GoogleResolvableApiException
import my.com.fendavel.location.model.ResolvableApiException

internal class GoogleLocationService(private val context: Context): BaseAdProvider(context) {
    private var fusedLocationClient: FusedLocationProviderClient? = null

    /**
     * Returns the cached client, or creates and stores one on first use, so later calls reuse one
     * instance.
     */
    private fun getOrCreateFusedClient(): FusedLocationProviderClient {
        fusedLocationClient?.let {
            return it
        }
        val locationClient = LocationServices.getFusedLocationProviderClient(context)
        fusedLocationClient = locationClient
        return locationClient
    }
    private fun checkLocationSetting(locationRequest: LocationRequest): Single<Unit> {
        return Single.create<Unit> { emitter ->
            if (PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                val builder = LocationSettingsRequest.Builder()
                builder.addLocationRequest(locationRequest)
                val locationSettingsRequest = builder.build()
                val settingsClient: SettingsClient = LocationServices.getSettingsClient(context)
                settingsClient.checkLocationSettings(locationSettingsRequest)
                settingsClient.checkLocationSettings(builder.build())
                    .addOnSuccessListener {
                        emitter.onSuccess(Unit)
                    }.addOnFailureListener { exception ->
                        if (exception is com.google.android.gms.common.api.ResolvableApiException) {
                            emitter.onError(ResolvableApiException.LocationSettingOff(GoogleResolvableApiException(exception)))
                        } else {
                            emitter.onError(exception)
                        }
                    }
            } else {
                emitter.onError(ResolvableApiException.NoLocationPermission())
            }
        }
    }

    /**
     * The lint check is suppressed because checkLocationSetting verifies the permission before
     * updates are requested.
     */
    @SuppressLint("MissingPermission")
    override fun getCurrentLocation(): Single<Location> {
        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // Both values are in milliseconds: updates about every 10 s, but never more often than
            // every 2 s.
            interval = 10000
            fastestInterval = 2000
        }
        return checkLocationSetting(locationRequest).flatMap {
            Single.create<Location> {
                val callback = object : LocationCallback() {
                    override fun onLocationResult(updatedLoc: LocationResult) {
                        // Unregistering on the first result means the Single emits exactly one fix
                        // and no further updates are delivered.
                        getOrCreateFusedClient().removeLocationUpdates(this)
                        it.onSuccess(updatedLoc.lastLocation)
                    }
                }
                getOrCreateFusedClient().requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
                // Disposing before a fix arrives removes the callback, so updates don't keep
                // running after the subscriber is gone.
                it.setCancellable { getOrCreateFusedClient().removeLocationUpdates(callback) }
            }
        }
    }

    companion object
}
