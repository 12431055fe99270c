/*
 * Wraps a Play services ResolvableApiException in the app's own ResolvableApiException type. It
 * copies the wrapped exception's cause and message and forwards resolution requests to it.
 */
package my.com.fendavel.location.google.model

import android.app.Activity
import android.content.IntentSender
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status

class GoogleResolvableApiException (private val googleApiException : ResolvableApiException) : my.com.fendavel.location.model.ResolvableApiException() {
    override val cause: Throwable? = googleApiException.cause
    override val message: String? = googleApiException.message

    @Throws(IntentSender.SendIntentException::class)
    override fun startResolution(activity: Activity, requestCode: Int) {
        // Launches the Play services resolution flow. The result comes back to the activity's
        // onActivityResult under the given requestCode.
        googleApiException.startResolutionForResult(activity, requestCode)
    }

    companion object {
        // Status code 6 means a resolution is required
        private val resolutionRequired =  GoogleResolvableApiException(ResolvableApiException(Status(6, "")))
    }
}
