/*
 * Abstract data binding for a saved-item row. It holds nine views from the layout plus the item
 * variable, a NotificationModel. Static inflate and bind return the binding the mapper builds for
 * list_item_reminder. The subclass implements setItem, while this class only stores the views and
 * returns the model.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.R;
import my.com.fendavel.awani.core.models.NotificationModel;

/**
 * Binding of list_item_reminder (a saved item of the bookmark list): thumbnail, new badge, title,
 * time and the delete checkbox shown in selection mode. The concrete class is ReminderItemBinding.
 */
public abstract class ListItemReminderBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbReminderDelete;

  /**
   * Typed as a RelativeLayout, not an ImageView; the image view is ivReminderImageThumbnail.
   */
  @NonNull
  public final RelativeLayout ivReminderImageContainer;

  @NonNull
  public final ImageView ivReminderImageThumbnail;

  @NonNull
  public final RelativeLayout rlReminderCheckBox;

  @NonNull
  public final RelativeLayout rlReminderDetailsContainer;

  @NonNull
  public final RelativeLayout rlReminderRoot;

  @NonNull
  public final TextView tvReminderTime;

  @NonNull
  public final TextView tvReminderTitle;

  /**
   * Typed as a plain View, so only View methods such as setVisibility apply without a cast.
   */
  @NonNull
  public final View vReminderNewBadge;

  @Bindable
  protected NotificationModel mItem;

  /**
   * Stores the nine views exactly as passed; several share a type, so a swap in the subclass's
   * argument order would still compile.
   */
  protected ListItemReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbReminderDelete, RelativeLayout ivReminderImageContainer,
      ImageView ivReminderImageThumbnail, RelativeLayout rlReminderCheckBox,
      RelativeLayout rlReminderDetailsContainer, RelativeLayout rlReminderRoot,
      TextView tvReminderTime, TextView tvReminderTitle, View vReminderNewBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbReminderDelete = cbReminderDelete;
    this.ivReminderImageContainer = ivReminderImageContainer;
    this.ivReminderImageThumbnail = ivReminderImageThumbnail;
    this.rlReminderCheckBox = rlReminderCheckBox;
    this.rlReminderDetailsContainer = rlReminderDetailsContainer;
    this.rlReminderRoot = rlReminderRoot;
    this.tvReminderTime = tvReminderTime;
    this.tvReminderTitle = tvReminderTitle;
    this.vReminderNewBadge = vReminderNewBadge;
  }

  public abstract void setItem(@Nullable NotificationModel item);

  @Nullable
  public NotificationModel getItem() {
    // Null until setItem has stored a model.
    return mItem;
  }

  @NonNull
  public static ListItemReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters; with true, the row is also
    // added to root.
    return ViewDataBinding.<ListItemReminderBinding>inflateInternal(inflater, R.layout.list_item_reminder, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemReminderBinding bind(@NonNull View view) {
    // The mapper picks the class by layout id, so the view must come from list_item_reminder.
    return (ListItemReminderBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.list_item_reminder);
  }
}
