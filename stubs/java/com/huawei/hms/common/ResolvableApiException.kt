// Stand-in for HMS base's ResolvableApiException (com.huawei.hms.common, not served): a failure
// the user can resolve; here the resolution is the system's location settings screen.
package com.huawei.hms.common

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.provider.Settings
import com.huawei.hms.support.api.client.Status

open class ApiException(val status: Status) : Exception(status.statusMessage) {
    val statusCode: Int get() = status.statusCode
}

class ResolvableApiException(status: Status) : ApiException(status) {

    /** Opens the location settings screen; the outcome returns to [activity] under [requestCode]. */
    @Throws(IntentSender.SendIntentException::class)
    fun startResolutionForResult(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode)
    }
}
