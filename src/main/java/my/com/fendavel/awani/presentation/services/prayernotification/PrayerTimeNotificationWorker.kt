package my.com.fendavel.awani.presentation.services.prayernotification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import my.com.fendavel.awani.R
import my.com.fendavel.awani.util.PendingIntentFlags
import my.com.fendavel.awani.presentation.commons.utilities.NotificationHelper
import my.com.fendavel.awani.presentation.screens.launch.LaunchActivity

class PrayerTimeNotificationWorker(appContext: Context, params: WorkerParameters) : RxWorker(appContext, params) {

    private fun showPrayerNotification(title: String, body: String) {
        NotificationHelper.run {
            val defaultChannelId: String = createPrayerChannel(applicationContext)
            val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(
                applicationContext,
                defaultChannelId
            )
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_notification_small)

            applyNotificationStyle(applicationContext, notificationBuilder)

            val resultIntent = Intent(applicationContext, LaunchActivity::class.java)
            resultIntent.setAction(Intent.ACTION_VIEW)
            resultIntent.data = Uri.parse("awani://prayer")
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            val resultPendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                resultIntent,
                PendingIntentFlags.addImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
            )

            notificationBuilder.apply {
                setContentTitle(title)
                setContentText(body)
                setContentIntent(resultPendingIntent)
            }

            // Fixed id 123 is the same value PrayerBroadcastReceiver uses, so each new prayer
            // notification replaces the one already shown.
            getNotificationManager(applicationContext).notify(
                123,
                notificationBuilder.build(),
            )
        }
    }

    /**
     * For example, prayer "Asar" and time "15:30" give the title "Solat Asar" and the body "Tiba
     * masa untuk Solat Asar - 15:30". Single.create runs its lambda on each subscription, so the
     * notification is posted when WorkManager subscribes, not when createWork returns.
     */
    override fun createWork(): Single<Result> {
        val title = inputData.getString("prayer")
        val displayTime = inputData.getString("time")
        return Single.create<Result> { emitter ->
            if (title != null) {
                showPrayerNotification("Solat $title", "Tiba masa untuk Solat $title - $displayTime")
            }
            emitter.onSuccess(Result.success())
        }
    }
}
