/*
 * openUrl and showMessage here share a single implementation with the other facets that declare
 * them.
 */
package my.com.fendavel.awani.analytics

import my.com.fendavel.awani.core.models.NotificationModel

/** Analytics events of the notification inbox. */
interface NotificationDetailCallback {
    fun onNotificationOpened(notificationModel: NotificationModel)
    fun openUrl(screenName: String)
    fun showMessage(screenName: String)
}
