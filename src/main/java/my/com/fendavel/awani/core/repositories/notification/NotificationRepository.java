/*
 * Contract for push and inbox notifications: local save, read and hide updates, bookmark and
 * dismiss calls, unread and inbox queries, the device token and cached lists. It extends
 * AuthRepository, so every implementation must also supply the session methods, and it inherits
 * COMPANION.
 */
package my.com.fendavel.awani.core.repositories.notification;

import io.reactivex.Observable;

import java.util.List;

import kotlin.Unit;

import my.com.fendavel.awani.core.apis.awanimiddleware.models.InboxNotification;
import my.com.fendavel.awani.core.models.NotificationModel;
import my.com.fendavel.awani.core.repositories.auth.AuthRepository;

public interface NotificationRepository extends AuthRepository {

    /**
     * These three local updates return nothing. The delete, dismiss and sync calls below report
     * completion through an Observable instead.
     */
    void saveNotification(NotificationModel notification);

    void markAsRead(NotificationModel notification);

    void hideNotification(NotificationModel notification);

    Observable<Unit> saveBookmark(NotificationModel notification);

    Observable<Unit> dismissNotification(String id);

    Observable<Unit> removeBookmark(NotificationModel notification);

    Observable<List<NotificationModel>> getUnreadNotifications();

    Observable<String> getDeviceToken();

    /**
     * Returns middleware InboxNotification objects, a different type from the NotificationModel
     * used elsewhere here.
     */
    Observable<List<InboxNotification>> getInboxNotifications(int offSet, int limit, String str);

    String getNotificationLink(NotificationModel notification);

    /**
     * These two lists are returned at the call, with no Observable to subscribe to.
     */
    List<String> getNotificationIds();

    List<NotificationModel> getCachedNotifications();

}
