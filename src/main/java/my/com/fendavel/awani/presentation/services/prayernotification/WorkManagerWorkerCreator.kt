/*
 * Turns a worker class plus timing, tagging and optional network or device constraints into a
 * WorkManager request and enqueues it as unique work under the settings' name. It can also cancel
 * work by tag. Both schedule methods follow the same steps: make the builder, apply the
 * constraints, adjust the initial delay, add the tag, then enqueue with REPLACE or KEEP. The delay
 * adjustment writes back into the settings object the caller passed in. The WorkManager instance
 * is looked up from the application context on every call.
 */
package my.com.fendavel.awani.presentation.services.prayernotification

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

class WorkManagerWorkerCreator(private val applicationContext: Context) : WorkerCreator {

    /**
     * Fetched on each use rather than stored in a field. Scheduling and cancelling both go through
     * here.
     */
    private fun getWorkManager(): WorkManager {
        return WorkManager.getInstance(applicationContext)
    }

    /**
     * The network type is always set, and it is NOT_REQUIRED when the caller left the default.
     * Each nullable flag is applied only when it is non-null.
     */
    private fun buildConstraints(workerConstraints: WorkerCreator.WorkerConstraints): Constraints {
        val constraintBuilder = Constraints.Builder()

        when (workerConstraints.internetConnectivty) {
            WorkerCreator.WorkerNetworkType.CONNECTED -> constraintBuilder.setRequiredNetworkType(
                NetworkType.CONNECTED
            )
            WorkerCreator.WorkerNetworkType.METERED -> constraintBuilder.setRequiredNetworkType(
                NetworkType.METERED
            )
            WorkerCreator.WorkerNetworkType.UNMETERED -> constraintBuilder.setRequiredNetworkType(
                NetworkType.UNMETERED
            )
            WorkerCreator.WorkerNetworkType.NOT_REQUIRED -> constraintBuilder.setRequiredNetworkType(
                NetworkType.NOT_REQUIRED
            )

        }
        // A null flag leaves the builder's own default in place. A false flag is still passed on,
        // so requireBatteryCharging = false calls setRequiresCharging(false).
        workerConstraints.requireBatteryCharging?.let { constraintBuilder.setRequiresCharging(it) }
        workerConstraints.requireDeviceIdle?.let { constraintBuilder.setRequiresDeviceIdle(it) }
        workerConstraints.requireNonLowBattery?.let { constraintBuilder.setRequiresBatteryNotLow(it) }
        workerConstraints.requireNonLowStorage?.let { constraintBuilder.setRequiresStorageNotLow(it) }

        return constraintBuilder.build()
    }

    private fun buildInputData(workerInputData: WorkerCreator.WorkerInputData): Data {
        val dataBuilder = Data.Builder()

        // No input data type is supported, so building input data always fails
        throw NullPointerException()
    }



    override fun schedulePeriodicWorker(
        workerClass: Class<out RxWorker>,
        periodicWorkerSettings: WorkerCreator.PeriodicWorkerSettings,
        workerConstraints: WorkerCreator.WorkerConstraints?,
        workerInputData: WorkerCreator.WorkerInputData?
    ) {

        // The interval and unit go straight to the builder. With the defaults, timeInterval 15 and
        // timeUnit MINUTES give a 15-minute period.
        val workRequestBuilder = PeriodicWorkRequest.Builder(
            workerClass,
            periodicWorkerSettings.timeInterval, periodicWorkerSettings.timeUnit
        )
        workerConstraints?.let {
            val constraints = buildConstraints(workerConstraints)
            constraints?.let { workRequestBuilder.setConstraints(constraints) }
        }
        workerInputData?.let { workRequestBuilder.setInputData(buildInputData(workerInputData)) }
        // Delays of 1 to 4 minutes are raised to 5 minutes; other delays under 5 are not applied
        if (1 <= periodicWorkerSettings.initialDelay && periodicWorkerSettings.initialDelay < 5) {
            // This mutates the caller's settings. For example, initialDelay 2 in MINUTES becomes 5
            // and stays 5 in that object afterwards, while 2 in SECONDS is left at 2.
            if (periodicWorkerSettings.timeUnit == TimeUnit.MINUTES) {
                periodicWorkerSettings.initialDelay = 5
            }
        }
        // The delay is measured in the settings' unit. For example, 10 SECONDS gives a 10-second
        // delay, but the default 0 or a remaining 2 adds no delay at all.
        if (periodicWorkerSettings.initialDelay >= 5) {
            workRequestBuilder.setInitialDelay(
                periodicWorkerSettings.initialDelay,
                periodicWorkerSettings.timeUnit
            )
        }
        // A blank tag, such as the default "", adds no tag. Work scheduled that way cannot be
        // cancelled through cancelWorkByTag.
        if (periodicWorkerSettings.workerTag.isNotBlank()) workRequestBuilder.addTag(periodicWorkerSettings.workerTag)
        val workRequest = workRequestBuilder.build()

        // REPLACE cancels any existing work with the same unique name and enqueues this request.
        // KEEP leaves the existing work and drops this one.
        val policy =
            if (periodicWorkerSettings.isPolicyTypeReplace) ExistingPeriodicWorkPolicy.REPLACE else ExistingPeriodicWorkPolicy.KEEP
        getWorkManager().enqueueUniquePeriodicWork(
            periodicWorkerSettings.uniqueWorkName,
            policy,
            workRequest
        )
    }

    /**
     * This cancels every request carrying the tag, periodic or one-time, whatever their unique
     * names.
     */
    override fun cancelWorkByTag(tag: String) {
        getWorkManager().cancelAllWorkByTag(tag)
    }

    override fun scheduleOneTimeWorker(
        workerClass: Class<out RxWorker>,
        workerSettings: WorkerCreator.OneTimeWorkerSettings,
        workerConstraints: WorkerCreator.WorkerConstraints?,
        workerInputData: WorkerCreator.WorkerInputData?
    ) {
        // A one-time request runs once, with no interval.
        val workRequestBuilder = OneTimeWorkRequest.Builder(workerClass)
        workerConstraints?.let {
            val constraints = buildConstraints(workerConstraints)
            constraints?.let { workRequestBuilder.setConstraints(constraints) }
        }
        workerInputData?.let { workRequestBuilder.setInputData(buildInputData(workerInputData)) }
        // This is the same delay rule as for periodic work, and it also writes 5 back into
        // workerSettings when 1 to 4 MINUTES are given.
        if (1 <= workerSettings.initialDelay && workerSettings.initialDelay < 5) {
            if (workerSettings.timeUnit == TimeUnit.MINUTES) {
                workerSettings.initialDelay = 5
            }
        }
        if (workerSettings.initialDelay >= 5) {
            workRequestBuilder.setInitialDelay(
                workerSettings.initialDelay,
                workerSettings.timeUnit
            )
        }
        if (workerSettings.workerTag.isNotBlank()) workRequestBuilder.addTag(workerSettings.workerTag)
        val workRequest = workRequestBuilder.build()
        val policy =
            if (workerSettings.isPolicyTypeReplace) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP
        // uniqueWorkName defaults to "" in OneTimeWorkerSettings. So callers that omit it all
        // share one unique name and replace or keep each other's work.
        getWorkManager().enqueueUniqueWork(workerSettings.uniqueWorkName, policy, workRequest)
    }
}
