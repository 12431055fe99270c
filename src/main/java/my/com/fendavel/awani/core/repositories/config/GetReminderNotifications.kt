/*
 * Returns the notifications list held by a NotificationPersistenceModel, such as one built from
 * JSON by GetReminderNotificationsPersistence, with no filtering or sorting.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.core.models.NotificationPersistenceModel

object GetReminderNotifications : (NotificationPersistenceModel) -> List<NotificationModel> {
    override fun invoke(it: NotificationPersistenceModel): List<NotificationModel> {
        return it.notifications
    }
}
