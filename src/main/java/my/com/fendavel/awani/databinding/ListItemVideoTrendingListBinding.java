/*
 * Drives the trending strip's visibility from two nullable flags. setLoading and setEmpty store
 * their Boolean, set bits 0x1 and 0x2, notify ids 17 and 26, and request a rebind. executeBindings
 * then shows the loader for loading and swaps the retry panel and the list for empty.
 * invalidateAll sets bit 0x4, which both masks include, so the first pass writes all three views.
 * The fields it writes are inherited from FragmentNewsListBinding.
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
 * Binding of list_item_video_trending_list, the trending strip of the Video tab (the layout of
 * FragmentNewsListBinding): title, list, loader and retry panel. Loading shows the loader; empty
 * (the fetch failed) shows the retry panel in place of the list.
 */
public class ListItemVideoTrendingListBinding extends FragmentNewsListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the message view is found by id, in slot 4; slots 0 to 3 are the tagged root, list,
    // retry panel and loader.
    sViewsWithIds.put(R.id.message, 4);
  }

  public ListItemVideoTrendingListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: four tagged views plus the id-mapped message.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ListItemVideoTrendingListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: the loader from slot 3
    // first, then the root from 0, the retry panel from 2, the list from 1 and the message from 4.
    super(bindingComponent, root, 0
        , (android.widget.ProgressBar) bindings[3]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.widget.TextView) bindings[4]
        );
    this.container.setTag(null);
    this.list.setTag(null);
    this.rpTrendingVideos.setTag(null);
    this.progressBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    if (17 == variableId) {
      setLoading((java.lang.Boolean) variable);
    }
    else if (26 == variableId) {
      setEmpty((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLoading(@Nullable java.lang.Boolean Loading) {
    this.loading = Loading;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public void setEmpty(@Nullable java.lang.Boolean Empty) {
    this.empty = Empty;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(26);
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
    // safeUnbox turns a null Boolean into false, so a flag that was never set counts as off.
    boolean isLoading = androidx.databinding.ViewDataBinding.safeUnbox(loading);
    boolean isEmpty = androidx.databinding.ViewDataBinding.safeUnbox(empty);
    // Mask 0x5 is loading plus full rebind, so setting only empty leaves the loader untouched.
    if ((dirtyFlags & 0x5L) != 0) {
      my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setViewVisible(this.progressBar, isLoading);
    }
    // Mask 0x6 is empty plus full rebind. For example, empty true shows the retry panel and hides
    // the list; empty null unboxes to false, which shows the list and hides the panel.
    if ((dirtyFlags & 0x6L) != 0) {
      my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setViewVisible(this.rpTrendingVideos, isEmpty);
      my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setViewVisible(this.list, !isEmpty);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
  flag 0 (0x1L): loading
  flag 1 (0x2L): empty
  flag 2 (0x4L): invalidate all
    flag mapping end*/
}
