// Stand-in for HMS location (com.huawei.hms:location, not served). The clients answer from the
// locations Android's LocationManager holds (under Robolectric, set through its shadow) and, like
// HMS, refuse without the fine location permission.
package com.huawei.hms.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat

object LocationServices {

    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        FusedLocationProviderClient(context.applicationContext ?: context)

    @JvmStatic
    fun getSettingsClient(context: Context): SettingsClient =
        SettingsClient(context.applicationContext ?: context)

    internal fun hasFineLocation(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    internal fun locationManager(context: Context): LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
}
