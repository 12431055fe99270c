/*
 * AbstractAppViewCallbacks leaves each of these four events empty until a subclass overrides it.
 */
package my.com.fendavel.awani.analytics

import my.com.fendavel.awani.core.models.NotificationModel

/** Analytics events of the bookmark list. */
interface NotificationListCallback {
    fun openNotificationDetail(item: NotificationModel)
    fun openUrl(screenName: String)
    fun showEmptyState()
    fun showMessage(screenName: String)
}
