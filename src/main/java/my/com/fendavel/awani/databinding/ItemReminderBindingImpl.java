/*
 * Concrete reminder row binding: the title string goes into titleText and the model's caption into
 * captionText, and each text is rebound only when its own input changed. The bits are 0x1 for the
 * notification, 0x2 for the title and 0x4 for invalidate-all. executeBindings masks them per view,
 * so setting one value leaves the other text untouched.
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

public class ItemReminderBindingImpl extends ItemReminderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivReminderImageContainer, 3);
    sViewsWithIds.put(R.id.ivReminderImageThumbnail, 4);
    sViewsWithIds.put(R.id.vReminderNewBadge, 5);
    sViewsWithIds.put(R.id.rlReminderDetailsContainer, 6);
  }

  public ItemReminderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ItemReminderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[2] goes to titleText and bindings[1] to captionText, the reverse of their slot
    // order; slot 0 is the root.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[5]
        );
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    this.captionText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 alone passes both masks in executeBindings, so a full pass writes both texts.
        mDirtyFlags = 0x4L;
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
    // 22 selects the notification and 24 the title, matching the ids each setter passes to
    // notifyPropertyChanged; any other id returns false.
    if (22 == variableId) {
      setNotification((NotificationModel) variable);
    }
    else if (24 == variableId) {
      setTitle((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setNotification(@Nullable NotificationModel Notification) {
    this.mNotification = Notification;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      // Bit 0x2 is only in the title mask, so a title change leaves captionText as it is.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(24);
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String notificationCaption = null;
    my.com.fendavel.awani.core.models.NotificationModel notification = mNotification;

    String title = mTitle;
    // 0x5 is the notification bit or the invalidate-all bit; a null model yields null caption
    // text.
    if ((dirtyFlags & 0x5L) != 0) {



        if (notification != null) {
          // read notification.caption
          notificationCaption = notification.getCaption();
        }
    }
    // 0x6 is the title bit or the invalidate-all bit. Example: after setTitle alone the flags are
    // 0x2, and 0x2 & 0x6 = 0x2, so titleText is set. Meanwhile 0x2 & 0x5 = 0, so captionText is
    // skipped.
    if ((dirtyFlags & 0x6L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
    }
    if ((dirtyFlags & 0x5L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionText, notificationCaption);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
  flag 0 (0x1L): notification
  flag 1 (0x2L): title
  flag 2 (0x4L): invalidate all
    flag mapping end*/
}
