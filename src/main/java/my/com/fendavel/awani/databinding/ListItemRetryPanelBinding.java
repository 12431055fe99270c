/*
 * Wraps the retry-row layout, whose only view is its root panel; the constructor takes that panel
 * from a one-slot bindings array. There are no variables or expressions, so the dirty-flag methods
 * only track whether a rebind is owed. Construction sets bit 0x1 and requests a rebind, and
 * executeBindings clears the flags without touching any view.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of list_item_retry_panel, the retry row at the end of the Video tab's latest list. Its
 * root is the tappable panel. No variables.
 */
public class ListItemRetryPanelBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  public final FrameLayout flRetryPanel;

  public ListItemRetryPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the layout into a one-element array. Slot 0 holds the root because no
    // included layouts or id map are given.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ListItemRetryPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.flRetryPanel = (FrameLayout) bindings[0];
    // Clears the layout tag that mapBindings used to locate this view.
    this.flRetryPanel.setTag(null);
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
    // There are no variables to store, so any id returns true and the value is dropped.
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
