/*
 * Adapts an HMS resolvable exception to the app's platform-neutral ResolvableApiException, so
 * callers can start the HMS resolution flow without handling HMS types.
 */
package my.com.fendavel.location.huawei.model

import android.app.Activity
import android.content.IntentSender
import com.huawei.hms.support.api.client.Status
import my.com.fendavel.location.model.ResolvableApiException

class HuaweiResolvableApiException(private val huaweiLocationService: com.huawei.hms.common.ResolvableApiException) : ResolvableApiException() {
    companion object {
        private val placeholder = HuaweiResolvableApiException(
            com.huawei.hms.common.ResolvableApiException(
                Status(
                    6,
                    ""
                )
            )
        )
    }

    /**
     * Cause and message are read once, at construction, from the wrapped HMS exception.
     */
    override val cause: Throwable? = huaweiLocationService.cause
    override val message: String? = huaweiLocationService.message

    @Throws(IntentSender.SendIntentException::class)
    override fun startResolution(activity: Activity, requestCode: Int) {
        // A failure to launch the resolution surfaces as IntentSender.SendIntentException.
        huaweiLocationService.startResolutionForResult(activity, requestCode)
    }
}
