/*
 * Binds the Video tab. The layout has no variables of its own; its work is to hold two included
 * layouts, the header and the featured section. It forwards invalidation, pending checks,
 * lifecycle owner and execution to both. The eight slots are the root, the top bar, the two
 * includes and four id-found views.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import my.com.fendavel.awani.R;

/**
 * Binding of fragment_video (the Video tab). Index 0 is the swipe-refresh root, 1 the top bar that
 * holds the two includes (header at 2, featured section at 3), 4 to 7 the views with ids.
 */
public class VideoFeedSectionBindingImpl extends FragmentVideoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Sized to the same eight slots as mapBindings. setIncludes(1, ...) says the two includes sit
    // inside the view at slot 1 and their bindings fill slots 2 and 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(1,
            new String[] {"include_header_main", "include_video_featured_section"},
            new int[] {2, 3},
            new int[] {R.layout.include_header_main, R.layout.include_video_featured_section});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clVideoContainer, 4);
    sViewsWithIds.put(R.id.layoutBottomSheet, 5);
    sViewsWithIds.put(R.id.layoutBottomSheetBackground, 6);
    sViewsWithIds.put(R.id.rvLatest, 7);
  }

  public VideoFeedSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private VideoFeedSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 2 lets the two include bindings be observed as local fields 0 and 1.
    super(bindingComponent, root, 2
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
        , (my.com.fendavel.awani.databinding.HeaderMainBinding) bindings[2]
        , (my.com.fendavel.awani.databinding.VideoFeaturedBindingBase) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (my.com.fendavel.android.shared.commons.views.VerticalSwipeRefreshLayout) bindings[0]
        );
    // Registers each include as contained, so its rebinds are driven from this binding.
    setContainedBinding(this.layoutHeader);
    setContainedBinding(this.layoutVideoFeature);
    this.appBarVideo.setTag(null);
    this.swlVideoSwipeToRefresh.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 is invalidate-all here, since bits 0x1 and 0x2 mark the includes.
        mDirtyFlags = 0x4L;
    }
    // Invalidating the parent must also invalidate the includes, or they would keep stale values.
    layoutHeader.invalidateAll();
    layoutVideoFeature.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending means this binding or either include has work queued.
    if (layoutHeader.hasPendingBindings()) {
        return true;
    }
    if (layoutVideoFeature.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so live data used inside the includes follows the same lifecycle.
    layoutHeader.setLifecycleOwner(lifecycleOwner);
    layoutVideoFeature.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only a whole-object change (fieldId 0) of local field 0 or 1 sets a bit: 0x1 for the header,
    // 0x2 for the featured section. It returns true to request a rebind; anything else is ignored.
    if ((localFieldId == 0 || localFieldId == 1) && fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= (localFieldId == 0) ? 0x1L : 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // No flag is tested: any pass simply clears the bits and runs the includes.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // executeBindingsOn runs the include's own pending bindings, header first, then the featured
    // section.
    executeBindingsOn(layoutHeader);
    executeBindingsOn(layoutVideoFeature);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
  flag 0 (0x1L): layoutHeader
  flag 1 (0x2L): layoutVideoFeature
  flag 2 (0x4L): invalidate all
    flag mapping end*/
}
