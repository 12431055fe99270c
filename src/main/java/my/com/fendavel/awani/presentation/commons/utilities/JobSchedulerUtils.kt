/*
 * Schedules and cancels prayer alarms that fire PrayerBroadcastReceiver through AlarmManager alarm
 * clocks. Each alarm's PendingIntent is keyed by a request code built from the prayer name and a
 * caller's suffix, and carries the title and display time as extras. scheduleAlarm and cancelAlarm
 * rebuild that PendingIntent from a PrayerTimeModel, so the model id and suffix must match between
 * the two calls. cancelAllAlarms sweeps every name with suffixes 1 to 7.
 */
package my.com.fendavel.awani.presentation.commons.utilities

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.util.concurrent.TimeUnit
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.commons.utilities.DateTimeUtils
import my.com.fendavel.awani.core.models.PrayerTimeModel
import my.com.fendavel.awani.presentation.services.prayeralarmreceiver.PrayerBroadcastReceiver
import my.com.fendavel.awani.util.PendingIntentFlags

/**
 * Utils class for scheduling prayer alarm.
 */
class JobSchedulerUtils {

    companion object {

        /**
         * The numeric id becomes the leading digit of a request code. prayerNameId is compared
         * with PrayerTimeModel.id.
         */
        enum class PrayerName(val prayerNameId: String, val id: Int) {
            IMSAK("imsak", 1),
            FAJR("fajr", 2),
            SYURUK("syuruk", 3),
            DHUHR("dhuhr", 4),
            ASR("asr", 5),
            MAGHRIB("maghrib", 6),
            ISHA("isha", 7)
        }

        private fun getRequestCode(prayerNameId: String, suffix: Int): Int {
            val id = when {
                prayerNameId == PrayerName.IMSAK.prayerNameId -> {
                    PrayerName.IMSAK.id
                }
                prayerNameId == PrayerName.FAJR.prayerNameId -> {
                    PrayerName.FAJR.id
                }
                prayerNameId == PrayerName.SYURUK.prayerNameId -> {
                    PrayerName.SYURUK.id
                }
                prayerNameId == PrayerName.DHUHR.prayerNameId -> {
                    PrayerName.DHUHR.id
                }
                prayerNameId == PrayerName.ASR.prayerNameId -> {
                    PrayerName.ASR.id
                }
                prayerNameId == PrayerName.MAGHRIB.prayerNameId -> {
                    PrayerName.MAGHRIB.id
                }
                prayerNameId == PrayerName.ISHA.prayerNameId -> {
                    PrayerName.ISHA.id
                }
                else -> 10
            }
            // The digits are joined, not added. Fajr (2) with suffix 3 gives "23", which is 23. An
            // unknown name (10) with suffix 3 gives 103, and fajr with suffix 12 gives 212. A
            // negative suffix produces text such as "2-1", which toInt cannot parse, so it throws.
            return "$id$suffix".toInt().also {
                Logger.logDebug("JobSchedulerUtils", "Final code number is $it")
            }
        }

        private fun getAlarmManager(context: Context) =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        private fun buildPendingIntent(context: Context, model: PrayerTimeModel, suffix: Int): PendingIntent {
            val alarmIntent = Intent(context, PrayerBroadcastReceiver::class.java)
            Bundle().apply {
                putString("TITLE", model.title)
                // Display time is only passed on when the prayer time is known
                val prayerTime = if (model.time != 0L) {
                    // A known time whose displayTime is null also sends an empty string.
                    model.displayTime ?: ""
                } else {
                    ""
                }
                putString("DISPLAY_TIME", prayerTime)
            }.also {
                alarmIntent.putExtras(it)
            }
            // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with this request code, so
            // the alarm gets these fresh extras.
            return PendingIntent.getBroadcast(
                context,
                getRequestCode(model.id, suffix),
                alarmIntent,
                PendingIntentFlags.addImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT)
            )
        }

        private fun scheduleAlarmClock(am: AlarmManager, timeInMillis: Long, pendingIntent: PendingIntent) {

            // Avoid scheduling if already expired
            if (timeInMillis < System.currentTimeMillis()) {
                return
            }

            // setAlarmClock can throw SecurityException when exact alarms are not allowed. The
            // exception is only printed, so the alarm is left unset.
            try {
                am.setAlarmClock(AlarmManager.AlarmClockInfo(timeInMillis, pendingIntent), pendingIntent)
                // The log uses integer division: 5,400,000 ms ahead logs 90 minutes.
                Logger.logDebug("JobSchedulerUtils", "Alarm scheduled in: ${((timeInMillis - System.currentTimeMillis())/1000) / 60} minutes")
            }
            catch (e: SecurityException) {
                e.printStackTrace()
            }
        }

        fun cancelAlarm(context: Context, prayerTimeModel: PrayerTimeModel, suffix: Int) {
            val am = getAlarmManager(context)
            val pendingIntent = buildPendingIntent(context, prayerTimeModel, suffix)
            // Alarm matching ignores extras, so the title and time rebuilt here need not equal the
            // ones that were scheduled.
            am.cancel(pendingIntent)
        }

        fun cancelAllAlarms(context: Context) {
            val am = getAlarmManager(context)
            // No extras are needed here because matching uses only the receiver component and the
            // request code.
            val emptyIntent = Intent(context, PrayerBroadcastReceiver::class.java)
            PrayerName.values().forEach { prayerName ->
                for (i in 1..7) {
                    val pendingIntent = PendingIntent.getBroadcast(
                        context, getRequestCode(prayerName.prayerNameId, i), emptyIntent,
                        PendingIntentFlags.addImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT))
                    am.cancel(pendingIntent)
                }
            }
        }

        fun scheduleAlarm(context: Context, prayerTimeModel: PrayerTimeModel, suffix: Int) {
            val am = getAlarmManager(context)
            val pendingIntent = buildPendingIntent(context, prayerTimeModel, suffix)
            // If prayer time doesn't exist, default to future date, 6 days later
            val alarmTriggerTime =
                if (prayerTimeModel.time != 0L) (prayerTimeModel.time * TimeUnit.SECONDS.toMillis(1))
                else System.currentTimeMillis() + DateTimeUtils.getMillisUntilHour(0) + 6 * 24 * 60 * 60 * 1000 // 6 days
            scheduleAlarmClock(am, alarmTriggerTime, pendingIntent)
        }
    }

}
