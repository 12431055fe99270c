/*
 * Refreshes prayer times and reschedules the prayer alarms. createWork takes the stored country
 * code from ConfigRepository and fetches the prayer list for it. scheduleAllPrayers then clears
 * existing alarms and schedules one alarm for each prayer and day whose channel is subscribed
 * while notifications are enabled. Because of the extra constructor arguments, WorkManager's
 * default factory cannot build this worker, so a factory must supply the repositories and logger.
 */
package my.com.fendavel.awani.presentation.services.prayernotification

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import my.com.fendavel.android.shared.services.logger.LoggerService
import my.com.fendavel.awani.core.apis.awanimiddleware.models.PrayerTime
import my.com.fendavel.awani.core.models.PrayerListModel
import my.com.fendavel.awani.core.models.PrayerModel
import my.com.fendavel.awani.core.models.PrayerTimeModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.prayertime.PrayerTimeRepository
import my.com.fendavel.awani.presentation.commons.utilities.JobSchedulerUtils
import my.com.fendavel.awani.presentation.commons.utilities.NotificationHelper

class PrayerTimeWorker(
    appContext: Context,
    params: WorkerParameters,
    private val configRepository: ConfigRepository,
    private val prayerTimesRepository: PrayerTimeRepository,
    private val loggerService: LoggerService,
) : RxWorker(appContext, params) {

    override fun createWork(): Single<Result> {
        // Single.fromObservable needs exactly one emission from the chain. An error, an empty or
        // multi-item result, or an exception thrown in scheduleAllPrayers all end as
        // Result.failure.
        return Single.fromObservable(
            configRepository.getCountryCode()
                .flatMap { lastZoneId ->
                    prayerTimesRepository.getPrayerTime(null, null, lastZoneId, null, 7)
                }
        )
            .doOnSuccess { model ->
                scheduleAllPrayers(model)
            }
            .map {
                Result.success()
            }
            .onErrorReturn {
                Result.failure()
            }
    }

    override fun onStopped() {
        loggerService.log("PrayerTimeWorker Stopped, ID : $id, Tags : $tags")
        super.onStopped()
    }

    /**
     * An alarm is scheduled only when the day has this prayer id, the entry is not the empty
     * placeholder, the channel is subscribed and notifications are enabled. The empty error
     * handler drops any error from isChannelSubscribed.
     */
    private fun scheduleNotification(model: PrayerModel, id: String, dayNumber: Int) {
        val prayer: PrayerTimeModel? = model.prayerTimes.find {
            it.id == id
        }

        if (prayer == null || prayer == PrayerTime.EMPTY_OBJECT) return

        val isNotificationEnabled = NotificationHelper.areNotificationsEnabled2(applicationContext, "Awani_Prayer")

        configRepository
            .isChannelSubscribed(prayer.id)
            .filter {
                it && isNotificationEnabled!!
            }
            .subscribe({
                JobSchedulerUtils.scheduleAlarm(applicationContext, prayer, dayNumber)
            }, {})
    }

    private fun scheduleAllPrayers(model: PrayerListModel) {
        // The prayer ids come from the first day only; a list with no days throws here, and
        // createWork turns that into failure.
        val firstDay = model.prayers[0]
        val secondDay = model.prayers[1]

        val names = firstDay
            .prayerTimes
            .map {
                it.id
            }

        // Existing alarms are cleared before the loop below schedules the new set. Day numbers
        // start at 1: with 5 prayer ids and a 7-day list, the loop makes 35 scheduleNotification
        // calls, numbering the days 1 to 7.
        JobSchedulerUtils.cancelAllAlarms(applicationContext)

        // loop each for schedule notification each day
        names.forEach { name: String ->
            model.prayers.forEachIndexed { dayNumber: Int, prayer: PrayerModel ->
                scheduleNotification(prayer, name, dayNumber + 1)
            }
        }

        //empty prayer and day number 8 is for scheduling the alarm
        JobSchedulerUtils.scheduleAlarm(applicationContext, PrayerTime.EMPTY_OBJECT, 8)
    }
}
