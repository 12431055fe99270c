/*
 * Forces the activity into sensor-driven landscape when onPortrait is called; the other two
 * callbacks ignore their input.
 */
package my.com.fendavel.android.shared.commons.orientation

import android.content.pm.ActivityInfo

import androidx.appcompat.app.AppCompatActivity

class LandscapeOrientationHandler(mActivity: AppCompatActivity) : OrientationListener {

    private val activity = mActivity

    override fun onOrientationChanged(orientation: Int) {
        // Do nothing
    }

    override fun onPortrait() {
        // Either landscape direction is allowed, chosen by the sensor.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    override fun onLandscape() {
        // Do nothing
    }
}
