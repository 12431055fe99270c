/*
 * Keeps notification state in two key-value stores and fetches inbox pages from the middleware
 * API. Bookmarks (one JSON entry per notification under a prefixed key) and the list of read ids
 * go to dbStorageService, while the latest notification id and the cached inbox model go to
 * storageService. Bookmarks, read marks and hides all use the id from getNotificationLink as their
 * key. Read ids and the cached model are rewritten whole on each change: the full JSON is loaded,
 * modified, then saved.
 */
package my.com.fendavel.awani.core.repositories.notification

import io.reactivex.Observable
import my.com.fendavel.android.shared.services.logger.LoggerService
import my.com.fendavel.android.shared.preferences.StorageService
import my.com.fendavel.awani.core.apis.awanimiddleware.models.InboxNotification
import my.com.fendavel.awani.core.models.LocalNotificationModel
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.core.models.NotificationPersistenceModel
import my.com.fendavel.awani.core.repositories.auth.DefaultAuthRepository
import my.com.fendavel.awani.environment.EnvironmentProvider
import my.com.fendavel.awani.util.JsonHelper
import my.com.fendavel.awani.api.middleware.MiddlewareApi

class DefaultNotificationRepository(
        private val dbStorageService: StorageService,
        environmentService: EnvironmentProvider,
        loggerService: LoggerService,
        awaniMiddlewareDataProvider: MiddlewareApi,
        storageService: StorageService
) : DefaultAuthRepository(storageService, environmentService, loggerService, awaniMiddlewareDataProvider), NotificationRepository {

    // Stores the notification as JSON under the bookmark prefix.
    override fun saveBookmark(notificationModel: NotificationModel): Observable<Unit> {
        // Nothing is serialized or written until a subscriber arrives, because the work sits in
        // map steps, so an unsubscribed result stores nothing.
        return Observable.just(LocalNotificationModel(notificationModel))
            .map { JsonHelper.moshi().adapter(LocalNotificationModel::class.java).toJson(it) }
            .map { dbStorageService.putString(NOTIFICATION_BOOKMARK_PREFIX + getNotificationLink(notificationModel), it) }
    }

    // Loads every bookmarked notification stored under the bookmark prefix.
    override fun getUnreadNotifications(): Observable<List<NotificationModel>> {
        // The storage read happens when this method is called, since Observable.just takes a list
        // that is already computed, and every subscriber gets that same snapshot.
        return Observable.just<List<NotificationModel>>(
            dbStorageService.findValuesByKey(NOTIFICATION_BOOKMARK_PREFIX)
                .map {
                    // An entry whose JSON parses to null is replaced by an instance created by
                    // reflection through a no-argument constructor.
                    JsonHelper.moshi()
                        .adapter(LocalNotificationModel::class.java)
                        .fromJson(it)
                        ?: LocalNotificationModel::class.java.newInstance()
                }
        )
    }

    override fun markAsRead(notificationModel: NotificationModel) {
        // The id is added only when it is absent, so a second call for the same notification
        // leaves one entry and skips the write.
        val readIds = loadReadNotificationIds()
        val id = getNotificationLink(notificationModel)
        if (!readIds.contains(id)) {
            readIds.add(id)
            saveReadNotificationIds(readIds)
        }
    }

    override fun getNotificationIds(): List<String> {
        return loadReadNotificationIds()
    }

    // Builds the storage id of a notification from its type and feed id.
    override fun getNotificationLink(notificationModel: NotificationModel): String {
        // For feedId 42 this gives VIDEO_42 or ARTICLE_42, and the bookmark key becomes
        // BOOKMARK_ITEM_VIDEO_42, so a video and an article with the same feedId get distinct ids.
        return if (notificationModel.hasVideo()) {
            "VIDEO_${notificationModel.feedId}"
        } else {
            "ARTICLE_${notificationModel.feedId}"
        }
    }

    // Saves the latest notification id.
    override fun dismissNotification(value: String): Observable<Unit> {
        // The write runs as soon as this is called, not on subscription, and getDeviceToken reads
        // the same key.
        storageService.putString(KEY_LATEST_MIDDLEWARE_NOTIFICATION_ID, value)
        return Observable.just(Unit)
    }

    override fun saveNotification(notificationModel: NotificationModel) {
        // The whole cached model is loaded, the notification is appended through add, and the full
        // model is written back as JSON.
        loadPersistenceModel().apply {
            add(notificationModel)
        }.also {
            savePersistenceModel(it)
        }
    }

    override fun getCachedNotifications(): List<NotificationModel> {
        return loadPersistenceModel().notifications
    }

    // Emits the latest stored notification id.
    override fun getDeviceToken(): Observable<String> {
        return Observable.just(storageService.getString(KEY_LATEST_MIDDLEWARE_NOTIFICATION_ID))
    }

    override fun getInboxNotifications(
        page: Int,
        pageSize: Int,
        partnerName: String
    ): Observable<List<InboxNotification>> {
        // Results pass through the inherited handleUnauthorizedAwaniMiddleware transformer, and
        // then each emission is unwrapped to its response list.
        return awaniMiddlewareDataProvider.getNotifications(page, pageSize, partnerName)
            .compose(handleUnauthorizedAwaniMiddleware())
            .map { it.response }
    }

    // Removes the bookmarked notification.
    override fun removeBookmark(notificationModel: NotificationModel): Observable<Unit> {
        // The entry is removed as soon as this is called, and the Observable only carries the
        // return value of remove.
        return Observable.just(dbStorageService.remove(NOTIFICATION_BOOKMARK_PREFIX + getNotificationLink(notificationModel)))
    }

    // Removes the notification from the read ids.
    override fun hideNotification(notificationModel: NotificationModel) {
        // MutableList.remove drops only the first matching id, and the list is saved back even
        // when nothing was removed.
        loadReadNotificationIds().also {
            it.remove(getNotificationLink(notificationModel))
        }.also {
            saveReadNotificationIds(it)
        }
    }

    private fun loadReadNotificationIds(): MutableList<String> {
        val json = dbStorageService.getString(BOOKMARK_READ_NOTIFICATION_ID)
        // A missing or blank stored value yields an empty list, so the first markAsRead starts
        // from nothing.
        return if (json.isNullOrBlank()) {
            ArrayList<String>()
        } else {
            // The parsed list is treated as a MutableList<String>, and callers add to it and
            // remove from it in place before saving.
            JsonHelper.moshi()
                .adapter(List::class.java)
                .fromJson(json)
                    ?: List::class.java.newInstance()
        } as MutableList<String>
    }

    private fun loadPersistenceModel(): NotificationPersistenceModel {
        val json = storageService.getString(INBOX_PREFERENCE_READ_NOTIFICATION)
        return if (json.isNullOrBlank()) {
            NotificationPersistenceModel()
        } else {
            JsonHelper.moshi()
                .adapter(NotificationPersistenceModel::class.java)
                .fromJson(json)
                ?: NotificationPersistenceModel::class.java.newInstance()
        }
    }

    private fun saveReadNotificationIds(ids: MutableList<String>) {
        // All ids are written as one JSON array that replaces the previous array.
        val readIds = JsonHelper.moshi().adapter(List::class.java).toJson(ids)
        dbStorageService.putString(BOOKMARK_READ_NOTIFICATION_ID, readIds)
    }

    private fun savePersistenceModel(newModel: NotificationPersistenceModel) {
        val json = JsonHelper.moshi().adapter(NotificationPersistenceModel::class.java).toJson(newModel)
        storageService.putString(INBOX_PREFERENCE_READ_NOTIFICATION, json)
    }

    companion object {
        private const val KEY_LATEST_MIDDLEWARE_NOTIFICATION_ID = "LATEST_NOTIFICATION_ID"
        const val NOTIFICATION_BOOKMARK_PREFIX = "BOOKMARK_ITEM_"
        /**
         * This key does not start with BOOKMARK_ITEM_, so it stays apart from bookmark entries
         * looked up by that prefix.
         */
        const val BOOKMARK_READ_NOTIFICATION_ID = "BOOKMARK_READ_NOTIFICATION_ID"
        const val INBOX_PREFERENCE_READ_NOTIFICATION = "INBOX_PREFERENCE_READ_NOTIFICATION"
    }
}
