/*
 * Binds the latest-list header, whose single TextView is the layout root and is passed to
 * TextOnlyBinding's constructor. No values are bound, so invalidation only records bit 0x1 and
 * schedules a rebind, and executeBindings just clears the flags.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of list_item_video_latest_header, the title row above the Video tab's latest list (the
 * layout of TextOnlyBinding). The root TextView is the only view; no variables.
 */
public class ListItemVideoLatestHeaderBinding extends TextOnlyBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  public ListItemVideoLatestHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot for the root view, found by its binding tag since there are no ids to map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ListItemVideoLatestHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[0]
        );
    // textView is the field TextOnlyBinding stored from slot 0.
    this.textView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
    // No variables are declared, so every id returns true and the value is ignored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
