// Stand-in for HMS location (com.huawei.hms:location, not served): the fixes of one update.
package com.huawei.hms.location

import android.location.Location

class LocationResult(val locations: List<Location>) {
    val lastLocation: Location get() = locations.last()
}

/** Stand-in for HMS location: receives the updates asked for with requestLocationUpdates. */
abstract class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult) {}
}
