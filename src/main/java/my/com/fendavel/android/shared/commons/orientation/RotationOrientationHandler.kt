/*
 * Locks the activity to the orientation reported to onOrientationChanged, then watches the
 * accelerometer and, once the device is physically held in that locked orientation, returns
 * control to the sensor after one second. The lock field is shared by the configuration callback
 * and the sensor listener and starts as PORTRAIT. onPortrait begins listening; onLandscape stops
 * listening and cancels any queued unlock.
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

import androidx.appcompat.app.AppCompatActivity

class RotationOrientationHandler(mActivity: AppCompatActivity) : OrientationListener {
    private val activity = mActivity
    private var lock: OrientationLock = OrientationLock.NONE
    /**
     * The no-argument constructor binds to the constructing thread's Looper, so the unlock runs on
     * that thread.
     */
    private val handler: Handler = Handler()
    private val unlockRunnable = Runnable {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }
    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            val values = event.values
            // values[1] is gravity along the device's y axis: about 9.8 held upright and near 0
            // held sideways, so a reading of 2.0 ends a LANDSCAPE lock and 9.5 ends a PORTRAIT
            // one.
            if (values[1] < 6.5f && values[1] > -6.5f) {
                if (OrientationLock.LANDSCAPE == lock) {
                    lock = OrientationLock.NONE
                    // Clearing the lock first keeps later readings from queueing more unlocks.
                    handler.postDelayed(unlockRunnable, 1000)
                }
            } else if (OrientationLock.PORTRAIT == lock) {
                lock = OrientationLock.NONE
                handler.postDelayed(unlockRunnable, 1000)
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

        }
    }

    init {
        lock = OrientationLock.PORTRAIT
    }

    override fun onOrientationChanged(orientation: Int) {
        // Any other value leaves both the lock and the requested orientation unchanged.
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
