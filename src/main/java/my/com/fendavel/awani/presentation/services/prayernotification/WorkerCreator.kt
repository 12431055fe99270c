/*
 * Defines a scheduling contract for RxWorker subclasses, with value types for network and device
 * requirements, timing, tags, unique names and replace-or-keep policy. Callers fill these types in
 * and pass a worker class. Implementations turn them into WorkManager requests and can cancel them
 * by tag. The companion hands WorkManager a configuration built around a caller-supplied
 * WorkerFactory, which then creates the worker instances.
 */
package my.com.fendavel.awani.presentation.services.prayernotification

import android.content.Context
import androidx.work.Configuration
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import java.util.concurrent.TimeUnit

interface WorkerCreator {
    enum class WorkerNetworkType {
        CONNECTED, METERED, UNMETERED, NOT_REQUIRED
    }

    /**
     * A null flag means the caller sets no requirement of that kind. The network requirement
     * defaults to NOT_REQUIRED.
     */
    data class WorkerConstraints(
        val internetConnectivty: WorkerNetworkType = WorkerNetworkType.NOT_REQUIRED,
        val requireBatteryCharging: Boolean? = null,
        val requireNonLowBattery: Boolean? = null,
        val requireDeviceIdle: Boolean? = null,
        val requireNonLowStorage: Boolean? = null
    )

    /**
     * timeInterval and initialDelay share the one timeUnit, so the default interval of 15 means 15
     * SECONDS when the unit is SECONDS. initialDelay is a var because implementations may rewrite
     * it.
     */
    data class PeriodicWorkerSettings(
        val workerTag: String = "",
        val uniqueWorkName: String,
        val timeInterval: Long = 15,
        var initialDelay: Long = 0,
        val timeUnit: TimeUnit,
        val isPolicyTypeReplace: Boolean = true // Valid types are: REPLACE or KEEP
    )

    class WorkerInputData {

    }

    /**
     * The unique name defaults to "", unlike the periodic settings where it must be given.
     */
    data class OneTimeWorkerSettings(
        val workerTag: String = "",
        val uniqueWorkName: String = "",
        var initialDelay: Long = 0,
        val timeUnit: TimeUnit,
        val isPolicyTypeReplace: Boolean = true // Valid types are: REPLACE or KEEP
    )

    fun schedulePeriodicWorker(
        workerClass: Class<out RxWorker>,
        periodicWorkerSettings: PeriodicWorkerSettings,
        workerConstraints: WorkerConstraints? = null,
        workerInputData: WorkerInputData? = null
    )

    /**
     * Cancels every scheduled work request that carries this tag.
     */
    fun cancelWorkByTag(tag: String)

    fun scheduleOneTimeWorker(
        workerClass: Class<out RxWorker>,
        workerSettings: OneTimeWorkerSettings,
        workerConstraints: WorkerConstraints? = null,
        workerInputData: WorkerInputData? = null
    )


    // region Initializer
    companion object {
        /**
         * Builds a Configuration whose only setting is the given factory and initializes
         * WorkManager with it.
         */
        fun initialize(factory: WorkerFactory, context: Context) {
            WorkManager.initialize(
                context,
                Configuration.Builder().setWorkerFactory(factory).build()
            )
        }
    }
    // endregion
}
