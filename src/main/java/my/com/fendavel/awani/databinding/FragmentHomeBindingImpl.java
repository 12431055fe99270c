/*
 * Concrete home screen binding: it finds every view of fragment_home in one walk of the tree,
 * hands them to FragmentHomeBinding, and keeps the included header binding in step with itself.
 * The layout binds no variables of its own, so the dirty-flag bits only record a header change
 * (0x1) or a full invalidation (0x2). Invalidation, pending-binding checks, the lifecycle owner
 * and execution are each forwarded to headerMain as well, so the header rebinds whenever the home
 * binding does.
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

public class FragmentHomeBindingImpl extends FragmentHomeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are 18 slots in the bindings array: index 0 is the root, 1 the view holding the
    // include, 2 the header binding, and 3 to 17 the views listed below.
    sIncludes = new ViewDataBinding.IncludedLayouts(18);
    // The view at index 1 contains one include_header_main layout, whose binding goes into slot 2.
    sIncludes.setIncludes(1, 
            new String[] {"include_header_main"},
            new int[] {2},
            new int[] {R.layout.include_header_main});
    // Maps view ids to binding slots; the views at indexes 0 and 1 have no entry here and are
    // found by their binding tags instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.clHomeRoot, 3);
    sViewsWithIds.put(R.id.rlHomeNewsBreakingNewsContainer, 4);
    sViewsWithIds.put(R.id.ivHomeNewsBreakingNewsOpen, 5);
    sViewsWithIds.put(R.id.tvHomeNewsBreakingNewsTitle, 6);
    sViewsWithIds.put(R.id.tvHomeNewsBreakingNewsCaption, 7);
    sViewsWithIds.put(R.id.rvHomeNewsTagsList, 8);
    sViewsWithIds.put(R.id.pbHomeNewsTagsLoader, 9);
    sViewsWithIds.put(R.id.tvHomeNewsTagsError, 10);
    sViewsWithIds.put(R.id.llHomeBottomSheet, 11);
    sViewsWithIds.put(R.id.llHomeBottomSheetBackground, 12);
    sViewsWithIds.put(R.id.rlHomeNoFeed, 13);
    sViewsWithIds.put(R.id.tvNoData, 14);
    sViewsWithIds.put(R.id.rvHomeFeeds, 15);
    sViewsWithIds.put(R.id.rlHomeRetryFeed, 16);
    sViewsWithIds.put(R.id.ivRetryFeedButton, 17);
  }

  public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root once and fills an 18-entry array, using sIncludes for the header and
    // sViewsWithIds for the rest.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observed fields, field 0 being headerMain. Each cast must match the
    // view type in its slot, or construction throws ClassCastException.
    super(bindingComponent, root, 1
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
        , (my.com.fendavel.awani.databinding.HeaderMainBinding) bindings[2]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ProgressBar) bindings[9]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[16]
        , (androidx.recyclerview.widget.RecyclerView) bindings[15]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (my.com.fendavel.android.shared.commons.views.VerticalSwipeRefreshLayout) bindings[0]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[14]
        );
    // Registers headerMain as contained, so a rebind the header requests is passed up to this
    // binding.
    setContainedBinding(this.headerMain);
    // The two views found by tag rather than id have those tags cleared once they are mapped.
    this.bottomSheetHeader.setTag(null);
    this.swipeRefresh.setTag(null);
    // Links root to this binding so DataBindingUtil.getBinding(root) returns it.
    setRootTag(root);
    // Schedules the first binding pass, which binds the header.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags with the invalidate-all bit rather than ORing it in. The header keeps
        // its own flags, so it is invalidated separately below.
        mDirtyFlags = 0x2L;
    }
    headerMain.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true if either this binding or the header still has work, so a caller waiting on
    // both gets one answer.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (headerMain.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // This layout has no variables; any id is reported as set, and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed on so the header observes with the same lifecycle owner as this binding.
    headerMain.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is headerMain, the only observed field; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeHeader((my.com.fendavel.awani.databinding.HeaderMainBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHeader(HeaderMainBinding Header, int fieldId) {
    // field id 0 stands for a change of the whole included binding
    if (fieldId == 0) {
      synchronized(this) {
              // Sets the header bit and returns true so a rebind is scheduled; other field ids of
              // the header are ignored here.
              mDirtyFlags |= 0x1L;
          }
          return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The flags are cleared without being read: whatever was dirty, the only work is to run the
      // header's pending bindings.
      mDirtyFlags = 0;
    }
    // execute the bindings.
    executeBindingsOn(headerMain);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
  flag 0 (0x1L): header
  flag 1 (0x2L): invalidate all
    flag mapping end*/
}
