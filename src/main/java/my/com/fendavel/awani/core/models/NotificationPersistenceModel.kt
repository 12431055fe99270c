/*
 * Keeps a list of LocalNotificationModel entries keyed by feedId: add wraps a new
 * NotificationModel or clears the new flag of an existing entry, and remove deletes by feedId.
 */
package my.com.fendavel.awani.core.models

class NotificationPersistenceModel {
    var notifications: MutableList<LocalNotificationModel> = mutableListOf()

    private fun createLocalNotificationModel(model: NotificationModel): LocalNotificationModel {
        return LocalNotificationModel(model)
    }

    fun add(notificationModel: NotificationModel): Boolean {
        // A matching feedId is not appended again, so filling only through add keeps one entry per
        // feedId; add returns true on both paths.
        val idx = notifications.indexOfFirst { it.feedId == notificationModel.feedId }
        if (idx != -1) {
           notifications[idx].new = false
           return true
        }
        val model = createLocalNotificationModel(notificationModel)
        notifications.add(model)
        return true
    }

    fun remove(notificationModel: NotificationModel): Boolean {
        // Returns false when no entry shares the feedId; otherwise removes the first match.
        val model = notifications.find { it.feedId == notificationModel.feedId } ?: return false
        notifications.remove(model)
        return true
    }
}
