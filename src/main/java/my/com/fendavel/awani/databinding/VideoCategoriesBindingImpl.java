/*
 * Binds the category strip, showing either a loader or a list from one loading flag. setLoading or
 * setVariable stores the value, sets a dirty bit and requests a rebind. executeBindings reads and
 * clears the bits, then toggles the two views' visibility in opposite directions. The error text
 * view gets a slot but is never bound here.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.R;

/**
 * Binding of list_item_video_category_list, the category strip of the Video tab (the layout of
 * NewsTagsBinding). While loading, the loader shows and the list hides.
 */
public class VideoCategoriesBindingImpl extends NewsTagsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The error text is found by its id and lands in slot 3. Slots 0 to 2 are the root, the list
    // and the loader, which mapBindings locates through their binding tags.
    sViewsWithIds.put(R.id.tagsErrorText, 3);
  }

  public VideoCategoriesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private VideoCategoriesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Constructor order differs from slot order: loader is slot 2, container is 0, list is 1,
    // error text is 3.
    super(bindingComponent, root, 0
        , (android.widget.ProgressBar) bindings[2]
        , (android.widget.RelativeLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    // Clears the binding tags on the three views this layout binds.
    this.tagsContainer.setTag(null);
    this.tagsList.setTag(null);
    this.tagsLoader.setTag(null);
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
    // Variable id 11 is the only one accepted. Any other id returns false so the caller knows it
    // was not set.
    if (11 == variableId) {
      setLoading((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLoading(@Nullable java.lang.Boolean Loading) {
    this.mLoading = Loading;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // The change notice fires before the rebind request, so observers of id 11 hear of the new
    // value right away.
    notifyPropertyChanged(11);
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
    // safeUnbox turns null into false. With loading left null, the list shows and the loader
    // hides. With TRUE, the loader shows and the list hides.
    boolean loading = androidx.databinding.ViewDataBinding.safeUnbox(mLoading);
    // The mask 0x3 covers both a loading change and invalidate-all, so the first pass after
    // construction sets both visibilities.
    if ((dirtyFlags & 0x3L) != 0) {
      my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setViewVisible(this.tagsLoader, loading);
      my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setViewVisible(this.tagsList, !loading);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
  flag 0 (0x1L): Loading
  flag 1 (0x2L): invalidate all
    flag mapping end*/
}
