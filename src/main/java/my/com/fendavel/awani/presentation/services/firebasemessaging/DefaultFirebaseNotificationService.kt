/*
 * Receives Firebase Cloud Messaging data messages and turns them into system notifications that
 * open RootActivity at the message's deeplink. onMessageReceived reads the title, body, deeplink,
 * image URL and a content-available flag from the data map, and fills in defaults for missing or
 * empty values. It calls showNotification unless the message is marked silent. showNotification
 * builds the notification, then either posts it at once with a big-text style or hands the builder
 * and manager to NotificationImageCallback, which posts it after the image load ends. onNewToken
 * only logs that a token arrived.
 */
package my.com.fendavel.awani.presentation.services.firebasemessaging

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlin.random.Random
import my.com.fendavel.android.shared.utils.logging.Logger
import my.com.fendavel.android.shared.commons.images.ImageLoader
import my.com.fendavel.android.shared.commons.images.ImageLoaderProvider
import my.com.fendavel.awani.R
import my.com.fendavel.awani.util.PendingIntentFlags
import my.com.fendavel.awani.presentation.commons.utilities.NotificationHelper
import my.com.fendavel.awani.presentation.screens.root.RootActivity

class DefaultFirebaseNotificationService : FirebaseMessagingService() {

    private fun showNotification(title: String, body: String, imageUrl: String, deeplink: String) {
        NotificationHelper.run {
            val defaultChannelId: String = createSyokChannel(this@DefaultFirebaseNotificationService)
            val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(
                this@DefaultFirebaseNotificationService,
                defaultChannelId
            )
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_notification_small)

            applyNotificationStyle(this@DefaultFirebaseNotificationService, notificationBuilder)

            // The deeplink becomes the intent's data URI, and CLEAR_TOP clears any activities
            // above an existing RootActivity, so RootActivity receives the URI.
            val resultIntent = Intent(this@DefaultFirebaseNotificationService, RootActivity::class.java)
            resultIntent.setAction(Intent.ACTION_VIEW)
            resultIntent.setData(Uri.parse(deeplink))
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // Request code 0 with FLAG_UPDATE_CURRENT means a message whose deeplink matches an
            // earlier one reuses and updates that PendingIntent. Different deeplinks give distinct
            // PendingIntents because the data URI is part of intent matching.
            val resultPendingIntent = PendingIntent.getActivity(
                this@DefaultFirebaseNotificationService,
                0,
                resultIntent,
                PendingIntentFlags.addImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
            )

            notificationBuilder.apply {
                setContentTitle(title)
                setContentText(body)
                setContentIntent(resultPendingIntent)
            }

            val notificationManager = getNotificationManager(this@DefaultFirebaseNotificationService)

            // With an image URL, posting waits for NotificationImageCallback, which shares this
            // builder; without one the notification is posted right away.
            if (imageUrl.isNotEmpty()){
                ImageLoaderProvider.getImageLoader().loadBitmap(imageUrl, 1440, 0, NotificationImageCallback(notificationBuilder, notificationManager))
            } else {
                notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(body).setSummaryText(null))
                // A random id below 99999 means each message usually shows as its own notification
                // instead of replacing the previous one.
                notificationManager.notify(
                    Random.nextInt(99999),
                    notificationBuilder.build(),
                )
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Each field falls back to its default when the key is missing or its value is empty. For
        // example, a payload without a title shows "Awani", and an empty image_url means no
        // picture is loaded.
        val title = remoteMessage.data["title"].takeIf { !it.isNullOrEmpty() } ?: "Awani"
        val body = remoteMessage.data["body"].takeIf { !it.isNullOrEmpty() } ?: "Awani Message"
        val deeplink = remoteMessage.data["deeplink"].takeIf { !it.isNullOrEmpty() } ?: "awani://"
        val imageUrl = remoteMessage.data["image_url"].takeIf { !it.isNullOrEmpty() } ?: ""
        val contentAvailable = remoteMessage.data["Content-available"].takeIf { !it.isNullOrEmpty() } ?: ""
        // Only the exact value "1" marks the message as silent; "0", "true" or a missing key all
        // let the notification show.
        val isContentAvailable = contentAvailable != "" && contentAvailable == "1"

        Logger.log(TAG, "onMessageReceived: $title | $body | $imageUrl | $deeplink | $isContentAvailable")

        if (!isContentAvailable) {
            showNotification(title, body, imageUrl, deeplink)
        }

    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.log(TAG, "New Token received")
    }

    /**
     * Holds the builder prepared by showNotification and posts it from both callbacks, so a failed
     * image load still shows the text-only notification.
     */
    class NotificationImageCallback(private val builder: NotificationCompat.Builder, private val manager: NotificationManager) : ImageLoader.LoadCallback {

        override fun onSuccess(loadedImage: Bitmap) {
            builder.setLargeIcon(loadedImage)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(loadedImage).bigLargeIcon(null))
            notifyNow()
        }

        override fun onFailure() {
            notifyNow()
        }

        /**
         * Uses a fresh random id, as the no-image path does, so notifications with images also
         * don't replace each other.
         */
        private fun notifyNow() {
            manager.notify(
                Random.nextInt(99999),
                builder.build(),
            )
        }
    }

    companion object {
        private const val TAG = "DefaultFirebaseNotificationService"
    }
}
