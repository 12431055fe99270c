/*
 * Declares the binding for one notification row: fixed view references plus a bindable
 * NotificationModel. The subclass implements setNotification to store the model and schedule a
 * rebind. getNotification returns the last model set, or null before any has been set.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.core.models.NotificationModel;

public abstract class ItemNotificationBinding extends ViewDataBinding {
  @Bindable
  protected NotificationModel mNotification;

  @NonNull
  public final RelativeLayout ivReminderImageContainer;

  @NonNull
  public final ImageView ivReminderImageThumbnail;

  @NonNull
  public final RelativeLayout detailsContainer;

  @NonNull
  public final RelativeLayout rlReminderRoot;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View vReminderNewBadge;

  /**
   * The argument order differs from the order of the field declarations; each value lands in the
   * field of the same name, with rlReminderRoot receiving the layout root.
   */
  protected ItemNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout ivReminderImageContainer, ImageView ivReminderImageThumbnail, RelativeLayout detailsContainer,
      RelativeLayout rlReminderRoot, TextView captionText, TextView titleText, View vReminderNewBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivReminderImageContainer = ivReminderImageContainer;
    this.ivReminderImageThumbnail = ivReminderImageThumbnail;
    this.detailsContainer = detailsContainer;
    this.rlReminderRoot = rlReminderRoot;
    this.captionText = captionText;
    this.titleText = titleText;
    this.vReminderNewBadge = vReminderNewBadge;
  }

  /**
   * In ItemNotificationBindingImpl this stores the model, sets its dirty bit and requests a
   * rebind. Null is allowed and leaves both bound texts empty.
   */
  public abstract void setNotification(@Nullable NotificationModel notification);

  @Nullable
  public NotificationModel getNotification() {
    return mNotification;
  }
}
