/*
 * Turns accelerometer and magnetometer readings into a compass heading in degrees and pushes it to
 * one AzimuthListener. start registers this object for both sensors, or reports at once that they
 * are unavailable. Each sensor event low-pass filters that sensor's vector, rebuilds the rotation
 * matrix from both filtered vectors and, when that succeeds, reports the heading. stop
 * unregisters, and the filter state is kept between runs.
 */
package my.com.fendavel.awani.presentation.screens.qibla

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class QiblaCompassSensor(private val context: Context) : SensorEventListener {

    companion object {
        /**
         * Weight kept by the previous filtered value, so each reading adds only 3%. From a zero
         * start, a steady reading of 10 gives 0.3 after one event and about half its value after
         * 23 events, since 0.97^23 ≈ 0.5.
         */
        private const val ALPHA = 0.97f
    }

    /**
     * While this is null, computed headings and the unavailable notice are dropped.
     */
    private var listener: AzimuthListener? = null

    // azimuth values
    private var azimuth: Float = 0f
    /**
     * Added in degrees to every heading before it is wrapped into range.
     */
    private var declination: Float = 0f

    /**
     * Filtered accelerometer and magnetometer vectors. Both start at zero and are not reset by
     * stop or start.
     */
    private val gravity = FloatArray(3)
    private val geomagnetic = FloatArray(3)

    /**
     * Output buffers for getRotationMatrix. They are overwritten on each event, and getOrientation
     * then reads the rotation matrix.
     */
    private val rotationMatrix = FloatArray(9)
    private val inclinationMatrix = FloatArray(9)

    private var sensorManager: SensorManager? =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private var hasSensorManager = sensorManager != null

    private var accelerometer: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private var hasAccelerometer = accelerometer != null

    private var magnetometer: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

    private var hasMagnetometer = magnetometer != null

    /**
     * Recomputed on each access, though the shown code never reassigns any of the three flags.
     */
    private val hasRequiredSensors get() = hasSensorManager && hasAccelerometer && hasMagnetometer

    fun setListener(listener: AzimuthListener?) {
        this.listener = listener
    }

    /**
     * When a sensor is missing, only the listener set at that moment is told, synchronously, so
     * setListener has to come before start.
     */
    fun start() {
        if (hasRequiredSensors) {
            sensorManager?.registerListener(
                this,
                accelerometer,
                SensorManager.SENSOR_DELAY_GAME
            )
            sensorManager?.registerListener(
                this,
                magnetometer,
                SensorManager.SENSOR_DELAY_GAME
            )

        } else {
            listener?.onSensorUnavailable()
        }
    }

    fun stop() {
        if (hasRequiredSensors) {
            // Removes this listener from every sensor in one call. When sensors were missing,
            // nothing was registered, so nothing is undone.
            sensorManager?.unregisterListener(this)
        }
    }


    interface AzimuthListener {
        fun onAzimuthChanged(azimuth: Float)
        fun onSensorUnavailable()
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // not in use
    }

    override fun onSensorChanged(event: SensorEvent) {
        // The lock stops two callbacks from interleaving their writes to the filter arrays and
        // matrices.
        synchronized(this) {
            if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                gravity[0] = ALPHA * gravity[0] + (1 - ALPHA) * event.values[0]
                gravity[1] = ALPHA * gravity[1] + (1 - ALPHA) * event.values[1]
                gravity[2] = ALPHA * gravity[2] + (1 - ALPHA) * event.values[2]
            }
            if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic[0] = ALPHA * geomagnetic[0] + (1 - ALPHA) * event.values[0]
                geomagnetic[1] = ALPHA * geomagnetic[1] + (1 - ALPHA) * event.values[1]
                geomagnetic[2] = ALPHA * geomagnetic[2] + (1 - ALPHA) * event.values[2]
            }

            // Runs on every event with both filtered vectors, even if only one changed. It returns
            // false for input it cannot use, such as a near-zero gravity vector just after the
            // zeroed start; then no heading is sent.
            val success = SensorManager.getRotationMatrix(
                rotationMatrix,
                inclinationMatrix,
                gravity,
                geomagnetic
            )
            if (success) {
                val orientation = FloatArray(3)
                SensorManager.getOrientation(rotationMatrix, orientation)
                // getOrientation gives the azimuth in radians from −π to π. Adding 360 and taking
                // the remainder maps it into 0 up to 360. For example, −π/2 gives −90°, which with
                // a declination of 0 becomes 270.
                azimuth = Math.toDegrees(orientation[0].toDouble()).toFloat()
                azimuth = (azimuth + declination + 360) % 360
                listener?.onAzimuthChanged(azimuth)
            }
        }
    }


}
