package my.com.fendavel.android.shared.commons.orientation

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity

/**
 * Picks the orientation handler for a mode: 0 keeps the app in portrait, Configuration's
 * ORIENTATION_PORTRAIT / ORIENTATION_LANDSCAPE fix that orientation, 3 follows the sensor,
 * 4 follows the sensor only while the system auto-rotate setting is on, 5 is the video feed's
 * handler. Any other mode has no handler.
 */
object OrientationListenerFactory {

    const val MODE_DEFAULT = 0
    const val MODE_SENSOR = 3
    const val MODE_USER = 4
    const val MODE_VIDEO_FEED = 5

    @JvmStatic
    fun createSensorOrientationListener(activity: AppCompatActivity, orientation: Int): OrientationListener? =
        when (orientation) {
            MODE_DEFAULT, Configuration.ORIENTATION_PORTRAIT -> PortraitOrientationHandler(activity)
            Configuration.ORIENTATION_LANDSCAPE -> LandscapeOrientationHandler(activity)
            MODE_SENSOR -> RotationOrientationHandler(activity)
            MODE_USER -> UserOrientationHandler(activity)
            MODE_VIDEO_FEED -> VideoFeedOrientationHandler(activity)
            else -> null
        }
}
