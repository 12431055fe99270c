/*
 * Binds one NotificationModel to a reminder row, writing its caption into the title text and its
 * display published time into the time text. setItem stores the model, sets bit 0x1 and requests a
 * rebind; executeBindings takes and clears the bits under the lock and, when bit 0x1 or the
 * full-rebind bit 0x2 is set, reads both strings and writes them. The checkbox, image containers,
 * details container and badge are located and handed to the superclass fields, and nothing here
 * writes them.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import my.com.fendavel.awani.R;
import my.com.fendavel.awani.core.models.NotificationModel;

/**
 * Binding of list_item_reminder (the mapper's class for that layout). Slot 0 is the root, slots 1
 * and 2 the title and time (binding_1, binding_2), slots 3 to 8 the views found by id.
 */
public class ReminderItemBinding extends ListItemReminderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 3 to 8 come from these ids; slots 1 and 2 are the tagged texts.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cbReminderDelete, 3);
    sViewsWithIds.put(R.id.ivReminderImageContainer, 4);
    sViewsWithIds.put(R.id.ivReminderImageThumbnail, 5);
    sViewsWithIds.put(R.id.rlReminderCheckBox, 6);
    sViewsWithIds.put(R.id.rlReminderDetailsContainer, 7);
    sViewsWithIds.put(R.id.vReminderNewBadge, 8);
  }

  public ReminderItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: root, two tagged texts and six views by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ReminderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: slots 3 to 7 first, then
    // the root from slot 0, then slots 2, 1 and 8.
    super(bindingComponent, root, 0
        , (CheckBox) bindings[3]
        , (RelativeLayout) bindings[4]
        , (ImageView) bindings[5]
        , (RelativeLayout) bindings[6]
        , (RelativeLayout) bindings[7]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (View) bindings[8]
        );
    // Only the three views found by tag have their tags cleared.
    this.rlReminderRoot.setTag(null);
    this.tvReminderTime.setTag(null);
    this.tvReminderTitle.setTag(null);
    setRootTag(root);
    // Starts from the full-rebind bit so the first pass writes both texts.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigned rather than ORed, because 0x2 is already inside the 0x3 mask.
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
    // 19 is this layout's id for item; other ids return false and change nothing.
    if (19 == variableId) {
      setItem((NotificationModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable NotificationModel Item) {
    // Stored only; the texts change on the next executeBindings.
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(19);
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
      // Copy and reset under the lock so a concurrent setItem keeps its bit for the next pass.
      mDirtyFlags = 0;
    }
    java.lang.String itemCaption = null;
    java.lang.String itemDisplayPublishedTime = null;
    // Read once so both strings come from the same model.
    NotificationModel item = mItem;

    if ((dirtyFlags & 0x3L) != 0) {
        // A null item leaves both strings null, so both texts are cleared.
        if (item != null) {
          // read item.caption, item.displayPublishedTime
          itemCaption = item.getCaption();
          itemDisplayPublishedTime = item.getDisplayPublishedTime();
        }
    }
    // Both texts are written together, after all values have been read.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.tvReminderTitle, itemCaption);
      TextViewBindingAdapter.setText(this.tvReminderTime, itemDisplayPublishedTime);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
  flag 0 (0x1L): item
  flag 1 (0x2L): null
    flag mapping end*/
}
