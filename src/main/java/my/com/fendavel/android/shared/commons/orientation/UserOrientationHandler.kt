/*
 * Locks the activity to the orientation given to onOrientationChanged and, once the accelerometer
 * shows the device held that way, returns to sensor rotation after one second. Sensor readings
 * count only while the system auto-rotate setting is on, so with it off the forced orientation
 * stays. onPortrait starts listening; onLandscape stops it and cancels queued unlocks.
 */
package my.com.fendavel.android.shared.commons.orientation

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.provider.Settings

import androidx.appcompat.app.AppCompatActivity

class UserOrientationHandler(mActivity: AppCompatActivity) : OrientationListener {
    private val activity = mActivity
    private var lock: OrientationLock = OrientationLock.NONE
    private val handler: Handler = Handler()
    private val unlockRunnable = Runnable {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }
    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            //if auto rotate on, proceed
            if (Settings.System.getInt(activity.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                val values = event.values
                // Near 0 on the y axis means sideways (1.5 releases a LANDSCAPE lock); 6.5 or more
                // in magnitude means upright (9.6 releases a PORTRAIT lock).
                if (values[1] < 6.5f && values[1] > -6.5f) {
                    if (OrientationLock.LANDSCAPE == lock) {
                        lock = OrientationLock.NONE
                        // The lock is cleared first so later events queue no further unlocks.
                        handler.postDelayed(unlockRunnable, 1000)
                    }
                } else if (OrientationLock.PORTRAIT == lock) {
                    lock = OrientationLock.NONE
                    handler.postDelayed(unlockRunnable, 1000)
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

        }
    }

    init {
        lock = OrientationLock.PORTRAIT
    }

    override fun onOrientationChanged(orientation: Int) {
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                lock = OrientationLock.LANDSCAPE
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                lock = OrientationLock.PORTRAIT
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    override fun onPortrait() {
        registerSensor()
    }

    override fun onLandscape() {
        // Dropping queued unlocks keeps a pending one from changing orientation after listening
        // stops.
        handler.removeCallbacksAndMessages(null)
        val sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorManager.unregisterListener(sensorListener)
    }

    private fun registerSensor() {
        val sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorManager.registerListener(
                sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL)
    }

    private enum class OrientationLock {
        LANDSCAPE, PORTRAIT, NONE
    }

    companion object
}
