/*
 * Binds one trending video row from a feed model. setFeed or setVariable stores the feed, sets a
 * dirty bit, notifies observers and requests a rebind. executeBindings reads the caption image URL
 * and title from the feed. It hands them to the image adapter and the text adapter. A null feed
 * sends nulls to both views.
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
 * Concrete binding of list_item_video_trending. Slot 0 is the root; preview and title take slots 1
 * and 2. The feed's caption image and title are bound.
 */
public class VideoFeedItemBinding extends ListItemVideoTrendingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Preview and title are found by id into slots 1 and 2. The root takes slot 0.
    sViewsWithIds.put(R.id.ivVideoTrendingPreview, 1);
    sViewsWithIds.put(R.id.tvVideoTrendingTitle, 2);
  }

  public VideoFeedItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array holds three slots: root, preview and title.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private VideoFeedItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is cast to LinearLayout, so the layout root must be one.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    // Only the root carries a binding tag to clear; the other two views were found by id.
    this.llVideoTrendingRoot.setTag(null);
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
    // Variable id 22 is routed to setFeed. Any other id returns false.
    if (22 == variableId) {
      setFeed((my.com.fendavel.awani.core.models.FeedModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFeed(@Nullable my.com.fendavel.awani.core.models.FeedModel Feed) {
    this.mFeed = Feed;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of id 22 are told before the rebind is queued.
    notifyPropertyChanged(22);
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
    // These stay null when the feed is null. The adapters then receive null for both image and
    // title.
    java.lang.String feedCaptionImageUrl = null;
    java.lang.String feedCaptionWebTitle = null;
    my.com.fendavel.awani.core.models.FeedModel feed = mFeed;
    // Bit 0x1 (feed set) or 0x2 (invalidate-all) triggers the read. The first pass after
    // construction always reads the feed, even if none was set.
    if ((dirtyFlags & 0x3L) != 0) {
      if (feed != null) {
        feedCaptionImageUrl = feed.getCaptionImageUrl();
        feedCaptionWebTitle = feed.getCaptionWebTitle();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The image goes through the app's setSrcUrl adapter; the title uses the stock TextView
      // adapter.
      my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setSrcUrl(this.ivVideoTrendingPreview, feedCaptionImageUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVideoTrendingTitle, feedCaptionWebTitle);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
  flag 0 (0x1L): feed
  flag 1 (0x2L): invalidate all
    flag mapping end*/
}
