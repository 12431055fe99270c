/*
 * Declares view references for a notification list item and one bindable NotificationModel
 * variable. setNotification is abstract and supplied by a concrete binding. getNotification
 * returns whatever that binding last stored, or null before any call.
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

public abstract class NotificationItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout rlSearchRoot;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Starts null; the subclass setter is the only writer shown path for it besides the package.
   */
  @Bindable
  protected NotificationModel mNotification;

  protected NotificationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout root, ImageView icon, RelativeLayout container,
      RelativeLayout actionContainer, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.icon = icon;
    this.container = container;
    // The actionContainer argument is stored as rlSearchRoot, so callers reach that view only
    // under that field name.
    this.rlSearchRoot = actionContainer;
    this.title = title;
    this.subtitle = subtitle;
  }

  public abstract void setNotification(@Nullable NotificationModel notification);

  @Nullable
  public NotificationModel getNotification() {
    return mNotification;
  }
}
