package my.com.fendavel.awani.core.repositories.notification;

import io.reactivex.o;

import java.util.List;

import kotlin.v;

import my.com.fendavel.awani.core.apis.awanimiddleware.models.InboxNotification;
import my.com.fendavel.awani.core.models.NotificationModel;
import my.com.fendavel.awani.core.repositories.auth.AuthRepository;

/**
 * Extends AuthRepository, so every implementation must also provide the session, token and
 * credential methods.
 */
public interface NotificationRepository extends AuthRepository {

    /**
     * These three local updates return nothing. The delete, dismiss and sync calls below report
     * completion through an o instead.
     */
    void saveNotification(NotificationModel notification);

    void markAsRead(NotificationModel notification);

    void hideNotification(NotificationModel notification);

    o<v> deleteNotification(NotificationModel notification);

    o<v> dismissNotification(String id);

    o<v> syncNotification(NotificationModel notification);

    o<List<NotificationModel>> getUnreadNotifications();

    o<String> getDeviceToken();

    o<List<InboxNotification>> getInboxNotifications(int offSet, int limit, String str);

    String getNotificationLink(NotificationModel notification);

    /**
     * Returned directly rather than through an o.
     */
    List<String> getNotificationIds();

    List<NotificationModel> getCachedNotifications();

}
