package my.com.fendavel.awani.presentation.services.prayeralarmreceiver

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.awani.AwaniXApplication
import my.com.fendavel.awani.R
import my.com.fendavel.awani.util.PendingIntentFlags
import my.com.fendavel.awani.presentation.commons.utilities.NotificationHelper
import my.com.fendavel.awani.presentation.screens.launch.LaunchActivity
import my.com.fendavel.awani.presentation.services.prayernotification.PrayerTimeWorker
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator

class PrayerBroadcastReceiver : BroadcastReceiver() {

    /**
     * Set by injectPrayerReceiver at the start of onReceive; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var workerCreator: WorkerCreator

    /**
     * Entry Point of this Broadcast Receiver
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // inject dependency to enable work manager
        (context!!.applicationContext as AwaniXApplication).appComponent!!
            .injectPrayerReceiver(this)
        // Runs for every broadcast, boot events included, so PrayerTimeWorker refetches prayer
        // times and reschedules alarms after a restart as well as when an alarm fires.
        WorkerCreator.OneTimeWorkerSettings(
            TAG_ALARM_WORKER,
            ALARM_UPDATE_WORK_MANAGER,
            timeUnit = TimeUnit.MINUTES,
        ).apply {
            workerCreator.scheduleOneTimeWorker(PrayerTimeWorker::class.java, this)
        }

        // If this is because of phone rebooting , do NOT show notification
        if (intent != null
            && intent.action != Intent.ACTION_BOOT_COMPLETED  // this receiver is being triggered via "android.intent.action.BOOT_COMPLETED"
            && intent.action != Intent.ACTION_LOCKED_BOOT_COMPLETED) { // this receiver is being triggered via "android.intent.action.LOCKED_BOOT_COMPLETED"

            val defaultChannelId: String = NotificationHelper.createPrayerChannel(context)

            val extras = intent.extras

            // create the notification title
            val prayerName: String = extras?.getString(TITLE) ?: ""
            // For example, TITLE "Subuh" gives "Waktu Subuh", while a missing or blank extra gives
            // the generic "Info Solat".
            val title = if (prayerName.isNotBlank()) {
                "Waktu $prayerName"
            } else {
                "Info Solat"
            }

            // create the notification body
            val time: String = extras?.getString(DISPLAY_TIME) ?: ""
            // Only a non-blank DISPLAY_TIME selects the first text, which includes prayerName;
            // without it a fixed fallback text is used.
            val content = if (time.isNotBlank()) {
                "Sekarang telah masuk waktu $prayerName - $time"
            } else {
                "Sila buka aplikasi untuk memperbarui waktu Info Solat"
            }

            Logger.log("PrayerBroadcastReceiver", "onReceive: Prayer - $prayerName")

            val resultIntent = Intent(context, LaunchActivity::class.java)
            resultIntent.action = Intent.ACTION_VIEW
            resultIntent.data = Uri.parse("awani://prayer")
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Request code 0 with no update flag means an existing matching PendingIntent is
            // reused as it is; the intent built here is the same on every call.
            val resultPendingIntent = PendingIntent.getActivity(
                context,
                0,
                resultIntent,
                PendingIntentFlags.addImmutableFlag(0)
            )

            val notificationBuilder = NotificationCompat.Builder(context, defaultChannelId)
                .setContentTitle(title)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentText(content)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)

            NotificationHelper.applyNotificationStyle(context, notificationBuilder)

            // PRAYER_NOTIFICATION_ID has the same value, 123, that PrayerTimeNotificationWorker
            // uses, so prayer notifications from either source replace each other.
            NotificationHelper.getNotificationManager(context).notify(PRAYER_NOTIFICATION_ID, notificationBuilder.build())
        }
    }

    companion object {
        private const val TITLE = "TITLE"
        private const val DISPLAY_TIME = "DISPLAY_TIME"

        /**
         * The tag and name are passed to WorkerCreator.OneTimeWorkerSettings for the
         * PrayerTimeWorker request made in onReceive.
         */
        private const val TAG_ALARM_WORKER = "alarm_update_tag"
        private const val ALARM_UPDATE_WORK_MANAGER = "alarm_update"
        private const val PRAYER_NOTIFICATION_ID = 123
    }
}
