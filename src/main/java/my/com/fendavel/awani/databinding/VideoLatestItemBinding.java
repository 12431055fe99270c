/*
 * Binds one latest video row from a feed model. setFeed or setVariable stores the feed, marks it
 * dirty, notifies observers and requests a rebind. executeBindings reads four display values from
 * the feed: cover URL, title, published time and duration. It pushes them into the matching views.
 * A null feed sends nulls to all four.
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
 * Binding of list_item_video_latest, a row of the Video tab's latest list: cover image, title, published time and
 * duration of the feed. Slot 0 is the root; the views with ids take slots 1 to 6.
 */
public class VideoLatestItemBinding extends FeedItemBinding2 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Six views are found by id into slots 1 to 6. Footer and body are held but not bound.
    sViewsWithIds.put(R.id.ivVideoLatestItemCover, 1);
    sViewsWithIds.put(R.id.llFeedFooter, 2);
    sViewsWithIds.put(R.id.rlFeedBody, 3);
    sViewsWithIds.put(R.id.tvFeedTitle, 4);
    sViewsWithIds.put(R.id.tvFeedTime, 5);
    sViewsWithIds.put(R.id.tvFeedCaption, 6);
  }

  public VideoLatestItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root plus the six id-found views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private VideoLatestItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Constructor order differs from slots: cover is 1 and comes before the root at 0. The rest
    // follow in slot order, 2 to 6.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    // The root is the only tagged view; every other view was found by id.
    this.rlVideoLatestItemRoot.setTag(null);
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
    // Variable id 22 is the one accepted; others return false.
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
    // Observers of id 22 hear of the change before the rebind is queued.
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
    // All four stay null when the feed is null, so each view receives null.
    java.lang.String feedCaptionImageUrl = null;
    java.lang.String feedCaptionWebTitle = null;
    java.lang.String feedDisplayPublishedTime = null;
    java.lang.String feedDisplayVideoDuration = null;
    my.com.fendavel.awani.core.models.FeedModel feed = mFeed;
    // Bit 0x1 (feed set) or 0x2 (invalidate-all) triggers the read. A freshly built row therefore
    // binds once even with no feed set.
    if ((dirtyFlags & 0x3L) != 0) {
      if (feed != null) {
        feedCaptionImageUrl = feed.getCaptionImageUrl();
        feedCaptionWebTitle = feed.getCaptionWebTitle();
        feedDisplayPublishedTime = feed.getDisplayPublishedTime();
        feedDisplayVideoDuration = feed.getDisplayVideoDuration();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setSrcUrl(this.ivVideoLatestItemCover, feedCaptionImageUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFeedTitle, feedCaptionWebTitle);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFeedTime, feedDisplayPublishedTime);
      // The caption view shows the feed's display duration, not a caption text. For example, a
      // feed whose getDisplayVideoDuration returns "03:15" shows "03:15" there.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFeedCaption, feedDisplayVideoDuration);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
  flag 0 (0x1L): feed
  flag 1 (0x2L): invalidate all
    flag mapping end*/
}
