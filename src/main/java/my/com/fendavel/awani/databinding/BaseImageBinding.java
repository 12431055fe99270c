/*
 * Keeps the header image and its RelativeLayout container as final fields for
 * HeaderNotificationBinding, which supplies both views through the protected constructor.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of HeaderNotificationBinding (include_header_notification): the header image inside its
 * RelativeLayout root.
 */
public abstract class BaseImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHeaderNotificationImage;

  @NonNull
  public final RelativeLayout rlHeaderNotification;

  protected BaseImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHeaderNotificationImage, RelativeLayout rlHeaderNotification) {
    // The superclass constructor runs first with the binding component, the root view and the
    // number of observable local fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHeaderNotificationImage = ivHeaderNotificationImage;
    this.rlHeaderNotification = rlHeaderNotification;
  }
}
