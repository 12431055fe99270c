/*
 * Binds a single-text list item. The only bound view is the root TextView. setText stores the
 * string, marks it dirty and asks for a rebind. executeBindings later copies the string into the
 * view on the binding's own schedule.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The concrete binding DataBinderMapperImpl builds for list_item_guest_confirmation_feature. The
 * root TextView (slot 0) shows the text variable.
 */
public class SingleTextDataBinding extends ListItemGuestConfirmationFeatureBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  public SingleTextDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A slot count of 1 with no includes and no id map means mapBindings returns only the root, at
    // index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private SingleTextDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[0]
        );
    // Clears the root's binding tag so the view no longer carries the layout marker once it is
    // bound.
    this.textView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Resets to just the invalidate-all bit, 0x2. This discards the all-ones start value, so
      // executeBindings sees a known flag.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No BR id is generated for text; it is set through setText only.
    return false;
  }

  @Override
  public void setText(@Nullable String text) {
    this.mText = text;
    synchronized(this) {
      // Bit 0x1 means text changed. Unlike the other setters here, no property-change notice is
      // sent.
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The flags are read and cleared under the lock, so a setText that lands during binding sets
      // a fresh bit and is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String text = mText;
    // The mask 0x3 fires on either a text change (0x1) or invalidate-all (0x2). A fresh binding
    // with null text still has the null pushed to the view.
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, text);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
