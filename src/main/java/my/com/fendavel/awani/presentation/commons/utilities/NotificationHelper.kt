/*
 * Creates the app's notification channels, checks whether notifications will be shown and styles
 * notification builders for different Android versions. Each create method registers its channel
 * with the system NotificationManager only on API 26 and up, but returns the channel id on every
 * version, so callers can pass that id to a builder without checking the version themselves.
 * areNotificationsEnabled2 combines the app-wide switch with a channel's importance.
 * applyNotificationStyle sets priority plus either a colour or a large icon, depending on the API
 * level. No state is held, and every method lives in the companion object.
 */
package my.com.fendavel.awani.presentation.commons.utilities

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import my.com.fendavel.awani.R

class NotificationHelper {

    companion object {

        /**
         * The id is a fixed string, so every call refers to the same channel. This one is high
         * importance with lights and vibration, and below API 26 nothing is registered.
         */
        fun createSyokChannel(context: Context): String {
            val channelId = "SYOK_Notification"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                val notificationChannel = NotificationChannel(channelId, "Notification", NotificationManager.IMPORTANCE_HIGH)
                notificationChannel.description = "Newsdesk - Notification"
                notificationChannel.enableLights(true)
                notificationChannel.lightColor = Color.BLUE
                notificationChannel.enableVibration(true)
                getNotificationManager(context).createNotificationChannel(notificationChannel)
            }
            return channelId
        }

        /**
         * Each create method and the per-channel check reach the system service through this cast.
         */
        fun getNotificationManager(context: Context) =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        /**
         * Low importance keeps player notifications silent. Public lock-screen visibility shows
         * their full content on the lock screen, and the app icon gets no badge for them.
         */
        fun createPlayerChannel(context: Context): String {
            val channelId = "SYOK_Player"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(channelId, "Player", NotificationManager.IMPORTANCE_LOW)
                notificationChannel.description = "Newsdesk - Audio Player"
                notificationChannel.lightColor = Color.BLUE
                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationChannel.setShowBadge(false)
                getNotificationManager(context).createNotificationChannel(notificationChannel)
            }
            return channelId
        }

        /**
         * Uses the same high-importance, lights and vibration setup as the SYOK channel, under its
         * own id and name.
         */
        fun createPrayerChannel(context:Context):String{
            val channelId = "Awani_Prayer"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                val notificationChannel = NotificationChannel(channelId, "Solat Info", NotificationManager.IMPORTANCE_HIGH)
                notificationChannel.description = "Newsdesk  - Prayer Notification"
                notificationChannel.enableLights(true)
                notificationChannel.lightColor = Color.BLUE
                notificationChannel.enableVibration(true)
                getNotificationManager(context).createNotificationChannel(notificationChannel)
            }
            return channelId
        }

        /**
         * With no id or a blank id, and on any API below 26, only the app-wide switch decides. For
         * example, a registered channel set to IMPORTANCE_NONE gives false even when the app-wide
         * switch is on.
         */
        fun areNotificationsEnabled2(context: Context, channelId: String? = null): Boolean? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (channelId.isNullOrBlank()) {
                    NotificationManagerCompat.from(context).areNotificationsEnabled()
                } else {
                    // A channel switched off by the user counts as disabled
                    val channel = getNotificationManager(context).getNotificationChannel(channelId)
                    // An id with no registered channel does not count as disabled; the result
                    // falls back to the app-wide switch.
                    if (channel != null) {
                        channel.importance != NotificationManager.IMPORTANCE_NONE && NotificationManagerCompat.from(context)
                            .areNotificationsEnabled()
                    } else {
                        NotificationManagerCompat.from(context).areNotificationsEnabled()
                    }
                }
            } else {
                NotificationManagerCompat.from(context).areNotificationsEnabled()
            }
        }

        /**
         * Changes the given builder in place, so the caller keeps building from the same instance.
         * API 24 and up gets a high priority and the primary colour, while older versions get
         * maximum priority and the round launcher icon as the large icon.
         */
        fun applyNotificationStyle(context: Context, builder: NotificationCompat.Builder) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.also {
                    it.setPriority(NotificationManager.IMPORTANCE_HIGH)
                    it.setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                }
            } else {
                builder.also {
                    it.setPriority(NotificationCompat.PRIORITY_MAX)
                    it.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher_round))
                }
            }
        }
    }
}
