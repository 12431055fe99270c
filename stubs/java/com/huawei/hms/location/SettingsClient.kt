// Stand-in for HMS location (com.huawei.hms:location, not served): location settings are met
// when the fine location permission is held and Android's location is on with a provider enabled;
// otherwise the task fails with a ResolvableApiException (status 6, resolution required).
package com.huawei.hms.location

import android.content.Context
import android.location.LocationManager
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.support.api.client.Status

class SettingsClient internal constructor(private val context: Context) {

    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        val manager = LocationServices.locationManager(context)
        val enabled = LocationServices.hasFineLocation(context) &&
            (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        return if (enabled) {
            Task.forResult(LocationSettingsResponse(request.locationRequests))
        } else {
            Task.forException(ResolvableApiException(Status(Status.RESOLUTION_REQUIRED, "location settings are off")))
        }
    }
}

/** Stand-in for HMS location: the requests whose settings are to be checked. */
class LocationSettingsRequest private constructor(val locationRequests: List<LocationRequest>) {

    class Builder {
        private val requests = mutableListOf<LocationRequest>()

        fun addLocationRequest(request: LocationRequest): Builder = apply { requests.add(request) }

        fun build(): LocationSettingsRequest = LocationSettingsRequest(requests.toList())
    }
}

/** Stand-in for HMS location: a passed settings check. */
class LocationSettingsResponse internal constructor(val locationRequests: List<LocationRequest>)
