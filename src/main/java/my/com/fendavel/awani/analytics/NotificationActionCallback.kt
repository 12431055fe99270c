package my.com.fendavel.awani.analytics

import my.com.fendavel.awani.core.models.NotificationModel

/** Analytics events of the article search screen. */
interface NotificationActionCallback {
    fun clearNotifications()
    fun openNotification(article: NotificationModel)
    fun openUrl(screenName: String)
}
