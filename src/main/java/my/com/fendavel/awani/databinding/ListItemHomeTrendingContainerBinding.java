/*
 * Data binding for the trending row, which has no variables. mapBindings finds the root by its tag
 * and the RecyclerView by id, and the constructor stores both in fields. Rebinding only clears the
 * dirty flag.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import my.com.fendavel.awani.R;

/**
 * Binding of list_item_home_trending_container, the feed row holding the horizontal trending topic
 * list. There are no variables.
 */
public class ListItemHomeTrendingContainerBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only the list view is listed; 1 is its index in the two-slot array mapBindings returns.
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root, found by its tag.
    sViewsWithIds.put(R.id.rvHomeTrendingList, 1);
  }

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView rvList;

  /**
   * The all-ones start value is replaced with 0x1 by invalidateAll in the constructor, which runs
   * after this initializer.
   */
  private long mDirtyFlags = -1L;

  public ListItemHomeTrendingContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A count of 2 covers slot 0 for the root and slot 1 for the list.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ListItemHomeTrendingContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.container = (LinearLayout) bindings[0];
    this.rvList = (RecyclerView) bindings[1];
    // Only the root's tag is cleared, since the list was found by id rather than by tag.
    this.container.setTag(null);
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
    // Rejects every variable id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With no expressions, a rebind only marks the binding clean.
      mDirtyFlags = 0;
    }
  }
}
