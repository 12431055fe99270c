/*
 * Concrete notification row binding: it locates the row's views once, then copies two strings from
 * the NotificationModel into the two text views whenever the model changes or everything is
 * invalidated. Setting the model ORs bit 0x1 into mDirtyFlags and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the lock and writes
 * the texts when either bit is present. No observable fields are tracked, so only these two paths
 * trigger binding.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.R;
import my.com.fendavel.awani.core.models.NotificationModel;

public class ItemNotificationBindingImpl extends ItemNotificationBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are no included layouts. Slots 0 to 2 (the root, titleText and captionText) are found
    // by tag, and slots 3 to 6 by the ids below.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivReminderImageContainer, 3);
    sViewsWithIds.put(R.id.ivReminderImageThumbnail, 4);
    sViewsWithIds.put(R.id.vReminderNewBadge, 5);
    sViewsWithIds.put(R.id.rlReminderDetailsContainer, 6);
  }

  public ItemNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ItemNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root at index 0 becomes rlReminderRoot here; index 2 becomes captionText and index 1
    // becomes titleText.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[5]
        );
    // Clears the binding tags of the three views that were found by tag.
    this.rlReminderRoot.setTag(null);
    this.captionText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 22 is the same id setNotification sends through notifyPropertyChanged; any other id returns
    // false.
    if (22 == variableId) {
      setNotification((NotificationModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNotification(@Nullable NotificationModel Notification) {
    this.mNotification = Notification;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Announces the change to property listeners before the rebind is scheduled; the views are not
    // updated until executeBindings runs.
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and reset together, so a setter that runs after this point marks a
      // fresh bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String notificationDisplayPublishedTime = null;
    java.lang.String notificationCaptionWebTitle = null;
    my.com.fendavel.awani.core.models.NotificationModel notification = mNotification;

    // 0x3 covers both the notification bit and the invalidate-all bit. After construction the
    // flags are 0x2, so the first pass still writes both texts.
    if ((dirtyFlags & 0x3L) != 0) {



        // With no model, both strings stay null and both text views are set to null text.
        if (notification != null) {
          // read notification.displayPublishedTime
          notificationDisplayPublishedTime = notification.getDisplayPublishedTime();
          // read notification.captionWebTitle
          notificationCaptionWebTitle = notification.getCaptionWebTitle();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // captionText shows the display published time, and titleText the caption web title.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionText, notificationDisplayPublishedTime);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, notificationCaptionWebTitle);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
  flag 0 (0x1L): notification
  flag 1 (0x2L): invalidate all
    flag mapping end*/
}
