// Stand-in for HMS location (com.huawei.hms:location, not served): the request's accuracy and
// update intervals (milliseconds).
package com.huawei.hms.location

class LocationRequest {
    var priority: Int = PRIORITY_BALANCED_POWER_ACCURACY
    var interval: Long = 3_600_000L
    var fastestInterval: Long = 600_000L

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102

        @JvmStatic
        fun create(): LocationRequest = LocationRequest()
    }
}
