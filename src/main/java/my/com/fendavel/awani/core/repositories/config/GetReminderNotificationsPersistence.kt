/*
 * Turns a stored JSON string into a NotificationPersistenceModel with Moshi. Blank input such as
 * "" or whitespace skips parsing and yields a default-constructed model.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.util.JsonHelper
import my.com.fendavel.awani.core.models.NotificationPersistenceModel

object GetReminderNotificationsPersistence : (String) -> NotificationPersistenceModel {
    override fun invoke(jsonString: String): NotificationPersistenceModel {
        return if (jsonString.isBlank()) {
            NotificationPersistenceModel()
        } else {
            // fromJson gives null for the JSON literal null, so an instance is then built
            // reflectively; malformed JSON still throws from Moshi.
            JsonHelper.moshi().adapter(NotificationPersistenceModel::class.java)
                    .fromJson(jsonString)
                ?: NotificationPersistenceModel::class.java.newInstance()
        }
    }
}
