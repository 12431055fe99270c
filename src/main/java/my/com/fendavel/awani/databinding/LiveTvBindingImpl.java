/*
 * Concrete live TV channel row binding: it maps the layout into nine slots and passes slots 1 to 8
 * to ListItemVideoFeaturedBinding's constructor in its parameter order. There are no expressions,
 * so the dirty flags only record that a pass is owed. executeBindings clears them and changes no
 * view, so this class never writes to the player, the schedule texts or the buttons.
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
 * Concrete binding of list_item_video_featured. Slot 0 is the root; the views with ids take slots
 * 1 to 8. Nothing is bound by expression.
 */
public class LiveTvBindingImpl extends ListItemVideoFeaturedBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each listed view is found by id. Slot 1 is the preview container inside the root, not the
    // root itself.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rlHomeFeedPreview, 1);
    sViewsWithIds.put(R.id.player, 2);
    sViewsWithIds.put(R.id.flVideoFeedPlayerControls, 3);
    sViewsWithIds.put(R.id.progressBar, 4);
    sViewsWithIds.put(R.id.ivLiveTvLiveSign, 5);
    sViewsWithIds.put(R.id.scheduleTime, 6);
    sViewsWithIds.put(R.id.scheduleTitle, 7);
    sViewsWithIds.put(R.id.ivLiveTvShare, 8);
  }

  public LiveTvBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the tagged root in slot 0 plus the eight ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private LiveTvBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[1]
        , (my.com.fendavel.player.view.PlayerView) bindings[2]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.ProgressBar) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        );
    ((android.view.View) bindings[0]).setTag(null);
    // The root gets no field of its own; ViewDataBinding's getRoot returns it, and setRootTag
    // links it back to this binding.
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
    // No variables exist, so any id returns true and nothing is stored.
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
