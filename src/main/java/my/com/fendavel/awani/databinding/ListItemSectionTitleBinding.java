/*
 * Binds a section heading row. setTitle stores the string, sets dirty bit 0x1, notifies observers
 * under property id 5 and schedules a rebind; executeBindings then copies the title into the text
 * view. invalidateAll sets bit 0x2 instead, so the constructor's first pass and any forced refresh
 * also write the text. Flags are read and cleared under the instance lock, so a setter that runs
 * during a pass only adds bits for the next pass.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binding of list_item_section_title, the heading row of the latest podcast list: slot 0 is the
 * root, slot 1 the title text (by tag). Dirty bits: 0x1 title, 0x2 full rebind.
 */
public class ListItemSectionTitleBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  private final TextView mboundView1;

  @Bindable
  protected String title;

  public ListItemSectionTitleBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root and the title view. mapBindings finds the title view through its tag,
    // since no id map is given.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ListItemSectionTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // 5 is the id of title.
    if (5 == variableId) {
      setTitle((String) variable);
      return true;
    }
    return false;
  }

  public void setTitle(@Nullable String Title) {
    this.title = Title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Nullable
  public String getTitle() {
    return title;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Mask 0x3 covers both the title bit and the full-rebind bit. For example, after invalidateAll
    // dirtyFlags is 0x2, and 0x2 & 0x3 is nonzero. So the text is set even if setTitle was never
    // called, and then it is set from a null title.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, title);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
