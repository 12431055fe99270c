/*
 * Builds the bookmark screen's binding from a root view. It maps nine ids to array slots and casts
 * each slot to its view type for the superclass. After construction it tags the root with this
 * binding and schedules one binding pass. Because the layout binds nothing, that pass only clears
 * the dirty flag. setVariable and onFieldChange both return false, so no variable or observable
 * field ever marks the binding dirty.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.R;

/**
 * The concrete binding DataBinderMapperImpl builds for fragment_bookmark. Slot 0 is the root; the
 * other views, and the roots of the navbar, progress and retry includes (bound through their view
 * bindings), are looked up by id. The layout declares no variables.
 */
public class FragmentBookmarkBinding extends BookmarkBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.includeHeader, 1);
    sViewsWithIds.put(R.id.layoutProgressBar, 2);
    sViewsWithIds.put(R.id.layoutRetry, 3);
    sViewsWithIds.put(R.id.llBookmarkContent, 4);
    sViewsWithIds.put(R.id.rlBookmarkDeleteContainer, 5);
    sViewsWithIds.put(R.id.rlConnectionError, 6);
    sViewsWithIds.put(R.id.rvBookmarks, 7);
    sViewsWithIds.put(R.id.tvNoBookmarks, 8);
    sViewsWithIds.put(R.id.btnBookmarkDelete, 9);
  }

  public FragmentBookmarkBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the tree once and fills a 10-entry array: slot 0 is the root and slots 1
    // to 9 follow sViewsWithIds. A cast in the private constructor throws ClassCastException if
    // the layout gives one of those ids a different view type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentBookmarkBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[9]
        , NavbarIncludeBinding.bind((View) bindings[1])
        , ProgressBarBinding.bind((View) bindings[2])
        , RetryLayoutBinding.bind((View) bindings[3])
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.TextView) bindings[8]
        );
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root so that it can later be found from the view; the root's own
    // tag was cleared just before.
    setRootTag(root);
    // Sets the dirty flag to 1 and requests a rebind. This replaces the all-ones field
    // initializer, which runs right after the superclass constructor returns.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flags are guarded by this object's lock because invalidation and the binding pass may
    // run on different threads.
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
    // The layout declares no variable this binding sets.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The layout has no expressions, so the pass only marks the binding clean; after it,
      // hasPendingBindings returns false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
