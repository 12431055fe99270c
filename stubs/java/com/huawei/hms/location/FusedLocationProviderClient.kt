// Stand-in for HMS location (com.huawei.hms:location, not served): forwards the fixes of
// Android's LocationManager. A request first gets the newest last known fix, if there is one, and
// then every new fix of the enabled providers until removeLocationUpdates.
package com.huawei.hms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.os.Handler
import android.os.Looper
import com.huawei.hmf.tasks.Task

class FusedLocationProviderClient internal constructor(private val context: Context) {

    private val locationManager = LocationServices.locationManager(context)
    private val listeners = mutableMapOf<LocationCallback, LocationListener>()

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void?> {
        if (!LocationServices.hasFineLocation(context)) {
            return Task.forException(SecurityException("ACCESS_FINE_LOCATION is not granted"))
        }
        val updateLooper = looper ?: Looper.getMainLooper()
        val listener = LocationListener { callback.onLocationResult(LocationResult(listOf(it))) }
        synchronized(listeners) { listeners[callback] = listener }
        Handler(updateLooper).post {
            lastKnownLocation()?.takeIf { isRegistered(callback, listener) }?.let {
                callback.onLocationResult(LocationResult(listOf(it)))
            }
            if (isRegistered(callback, listener)) {
                // Unlike HMS, which chooses its location sources by the request's priority, every
                // enabled Android provider is asked for fixes here, each at fastestInterval with
                // no minimum distance; priority and interval are ignored.
                locationManager.getProviders(true).forEach { provider ->
                    locationManager.requestLocationUpdates(provider, request.fastestInterval, 0f, listener, updateLooper)
                }
            }
        }
        return Task.forResult(null)
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void?> {
        synchronized(listeners) { listeners.remove(callback) }?.let { locationManager.removeUpdates(it) }
        return Task.forResult(null)
    }

    private fun isRegistered(callback: LocationCallback, listener: LocationListener): Boolean =
        synchronized(listeners) { listeners[callback] === listener }

    @SuppressLint("MissingPermission")
    private fun lastKnownLocation(): Location? =
        locationManager.allProviders
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
}
