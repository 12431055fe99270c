package my.com.fendavel.player.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import my.com.fendavel.player.AstroExoPlayer;

/** The notification controller. */
public class NotificationController {

  private PlayerNotificationManager notificationManager;
  /**
   * Once true, every later post is reported as a cancellation until setDismissed(false) is called.
   */
  private boolean dismissed = false;

  /**
   * @param context The context.
   * @param channelId The channel id.
   * @param notificationId The notification id.
   * @param data The notification data.
   * @param events The notification events.
   * @param player The astro player.
   */
  public NotificationController(
      Context context,
      String channelId,
      int notificationId,
      NotificationData data,
      NotificationEvents events,
      AstroExoPlayer player) {
    // The adapter reads NotificationData each time the notification is built, so call refresh()
    // after the data changes.
    notificationManager = new PlayerNotificationManager(
        context,
        channelId,
        notificationId,
        new PlayerNotificationManager.MediaDescriptionAdapter() {
          @Nullable
          @Override
          public PendingIntent createCurrentContentIntent(Player player) {
            return data.getContentIntent();
          }

          @Nullable
          @Override
          public String getCurrentContentText(Player player) {
            return data.getContentText();
          }

          @Override
          public String getCurrentContentTitle(Player player) {
            return data.getContentTitle();
          }

          @Nullable
          @Override
          public Bitmap getCurrentLargeIcon(
              Player player, PlayerNotificationManager.BitmapCallback callback) {
            // Returns the icon at once and never uses the callback, so an icon loaded later
            // appears only after refresh().
            return data.getLargeIcon();
          }
        },
        new PlayerNotificationManager.NotificationListener() {
          @Override
          public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
            // Only a user swipe sets the flag; a cancellation from code leaves later posts
            // visible.
            if (dismissedByUser) setDismissed(true);
            events.onNotificationCancelled(notificationId);
          }

          @Override
          public void onNotificationPosted(
              int notificationId, Notification notification, boolean ongoing) {
            // Keeps a swiped-away notification treated as gone even when the manager posts it
            // again.
            if (dismissed) {
              events.onNotificationCancelled(notificationId);
            } else {
              events.onNotificationPosted(notificationId, notification, ongoing);
            }
          }
        });

    // Fixed layout: stop, navigation, fast-forward and rewind are all off; zero increments remove
    // the fast-forward and rewind buttons.
    notificationManager.setBadgeIconType(NotificationCompat.BADGE_ICON_NONE);
    notificationManager.setPriority(NotificationCompat.PRIORITY_LOW);
    notificationManager.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
    notificationManager.setUseNavigationActionsInCompactView(true);
    notificationManager.setUseStopAction(false);
    notificationManager.setUseNavigationActions(false);
    notificationManager.setFastForwardIncrementMs(0);
    notificationManager.setRewindIncrementMs(0);
    notificationManager.setPlayer(player.getPlayer());
    // Play, pause and seek go to the events and never reach the player here; shuffle, repeat and
    // stop act on the player directly.
    notificationManager.setControlDispatcher(
        new DefaultControlDispatcher() {

          // To handle play and pause actions
          @Override
          public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
            if (playWhenReady) {
              events.onPlay();
            } else {
              events.onPauseRequested();
            }
            // Returning true reports the action as handled, even though the player state is left
            // unchanged.
            return true;
          }

          // To handle seek to previous, next, or an explicit position
          @Override
          public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
            // A target window after the current one means next and one before means previous; the
            // same window means a seek within the item.
            if (windowIndex > player.getCurrentWindowIndex()) {
              events.onNext();
            } else if (windowIndex < player.getCurrentWindowIndex()) {
              events.onPrevious();
            } else {
              events.onSeek(positionMs);
            }
            return true;
          }

          @Override
          public boolean dispatchSetShuffleModeEnabled(Player player, boolean shuffleModeEnabled) {
            player.setShuffleModeEnabled(shuffleModeEnabled);
            return true;
          }

          @Override
          public boolean dispatchSetRepeatMode(Player player, int repeatMode) {
            player.setRepeatMode(repeatMode);
            return true;
          }

          @Override
          public boolean dispatchStop(Player player, boolean reset) {
            player.stop(reset);
            return true;
          }
        });
  }

  /**
   * Detaches the player and removes the notification. Call when the controller is no longer used.
   */
  public void release() {
    if (notificationManager != null) {
      notificationManager.setPlayer(null);
    }
  }

  /**
   * Rebuilds the notification.
   */
  public void refresh() {
    if (notificationManager != null) {
      // Rebuilds the notification so that new values from NotificationData are shown.
      notificationManager.invalidate();
    }
  }

  /**
   * Set the visibility of the navigation buttons.
   * @param visible The visibility of the navigation buttons.
   */
  public void setNavigationEnabled(Boolean visible) {
    if (notificationManager != null) {
      // visible is unboxed here, so passing null throws NullPointerException.
      notificationManager.setUseNavigationActions(visible);
    }
  }

  /**
   * @param value Set whether the notification has been dismissed.
   */
  public void setDismissed(Boolean value) {
    // value is unboxed, so passing null throws NullPointerException.
    dismissed = value;
  }

  /** The notification events. */
  public interface NotificationEvents {

    /** Handle play actions. */
    void onPlay();

    /** Handle pause actions. */
    void onPauseRequested();

    /** Handle seek actions. */
    void onSeek(long position);

    /** Handle next actions. */
    void onNext();

    /** Handle previous actions. */
    void onPrevious();

    /**
     * Handle notification posted event.
     *
     * @param id The notification id.
     * @param notification The notification.
     * @param ongoing Whether the notification is ongoing.
     */
    void onNotificationPosted(int id, Notification notification, boolean ongoing);

    /**
     * Handle notification cancelled event.
     *
     * @param id The notification id.
     */
    void onNotificationCancelled(int id);
  }

  /** The notification data. */
  public interface NotificationData {

    /**
     * @return The content intent.
     */
    @Nullable
    PendingIntent getContentIntent();

    /**
     * @return The content text.
     */
    @Nullable
    String getContentText();

    /**
     * @return The content title.
     */
    String getContentTitle();

    /**
     * @return The large icon.
     */
    @Nullable
    Bitmap getLargeIcon();
  }
}
