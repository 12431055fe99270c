/*
 * Platform-neutral base for exceptions the user can resolve through an Activity. Its nested
 * throwables report either that location settings are off, carrying the resolvable cause, or that
 * location permission is missing.
 */
package my.com.fendavel.location.model

import android.app.Activity
import android.content.IntentSender

abstract class ResolvableApiException: Exception() {
    companion object

    class LocationSettingOff(exception: ResolvableApiException) : Throwable("Location setting is off", exception)
    class NoLocationPermission: Throwable("Doesn't have location permisson")

    @Throws(IntentSender.SendIntentException::class)
    abstract fun startResolution(activity: Activity, requestCode: Int)
}
