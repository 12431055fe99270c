/*
 * Declares the binding for one reminder row: fixed view references plus two bindable values, a
 * NotificationModel and a title string, which a subclass sets independently. No setters or getters
 * are declared here, so the values are reached through the concrete class or through setVariable.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.core.models.NotificationModel;

public abstract class ItemReminderBinding extends ViewDataBinding {
  @Bindable
  protected NotificationModel mNotification;

  /**
   * Held apart from the model, so the row's title is set on its own rather than read from the
   * notification.
   */
  @Bindable
  protected String mTitle;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final RelativeLayout detailsContainer;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final View newBadge;

  protected ItemReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout imageContainer, ImageView thumbnail, RelativeLayout detailsContainer,
      RelativeLayout rootLayout, TextView titleText, TextView captionText, View newBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageContainer = imageContainer;
    this.thumbnail = thumbnail;
    this.detailsContainer = detailsContainer;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.captionText = captionText;
    this.newBadge = newBadge;
  }
}
