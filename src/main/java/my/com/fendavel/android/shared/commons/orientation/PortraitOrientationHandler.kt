/*
 * Pins the activity to portrait whenever onPortrait is called; orientation changes and onLandscape
 * are ignored.
 */
package my.com.fendavel.android.shared.commons.orientation

import android.content.pm.ActivityInfo

import androidx.appcompat.app.AppCompatActivity

class PortraitOrientationHandler(mActivity: AppCompatActivity) : OrientationListener {

    private val activity = mActivity

    override fun onOrientationChanged(orientation: Int) {
        // Do nothing
    }

    override fun onPortrait() {
        // Fixed portrait, unlike the landscape handler, which lets the sensor pick a direction.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onLandscape() {
        // Do nothing
    }
}
