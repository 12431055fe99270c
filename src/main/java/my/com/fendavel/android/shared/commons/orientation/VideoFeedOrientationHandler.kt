/*
 * Locks the activity to the orientation reported to onOrientationChanged and, once the
 * accelerometer shows the device held that way, releases it to SCREEN_ORIENTATION_UNSPECIFIED
 * after one second so the system chooses again. Upright versus sideways is judged by comparing the
 * x and y gravity components rather than a fixed threshold. The lock is shared by the
 * configuration callback and sensor listener, starting as PORTRAIT; onPortrait starts listening
 * and onLandscape stops it and cancels queued unlocks.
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
import kotlin.math.abs

class VideoFeedOrientationHandler(mActivity: AppCompatActivity) : OrientationListener {
    private val activity = mActivity
    private var lock: OrientationLock = OrientationLock.NONE
    private val handler: Handler = Handler() //Handler instance, to schedule unlocking orientation
    private val unlockRunnable = Runnable { //Runnable which unlocks the auto orientation
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // Larger y than x means upright: y=9.0, x=2.0 releases a PORTRAIT lock, while x=9.0,
            // y=1.2 releases a LANDSCAPE lock. Equal magnitudes count as sideways.
            if (abs(event.values[1]) > abs(event.values[0])) {
                if (OrientationLock.PORTRAIT == lock) {
                    lock = OrientationLock.NONE
                    // Clearing the lock first keeps further readings from queueing more unlocks.
                    handler.postDelayed(unlockRunnable, 1000)
                }
            } else {
                if (OrientationLock.LANDSCAPE == lock) {
                    lock = OrientationLock.NONE
                    handler.postDelayed(unlockRunnable, 1000)
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            // Do nothing
        }
    }  //Sensor Handler

    init {
        // Starts as PORTRAIT, so an upright reading after onPortrait queues an unlock even before
        // onOrientationChanged runs.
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
