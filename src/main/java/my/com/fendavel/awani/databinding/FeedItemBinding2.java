/*
 * Abstract data-binding base for a feed item layout that keeps final references to the cover
 * image, the root and body containers, the footer, and the title, time and caption text views, all
 * handed in once through the constructor. The bound FeedModel lives in mFeed: subclasses write it
 * through setFeed and callers read it back through getFeed.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.core.models.FeedModel;

public abstract class FeedItemBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView ivVideoLatestItemCover;

  @NonNull
  public final RelativeLayout rlVideoLatestItemRoot;

  @NonNull
  public final LinearLayout llFeedFooter;

  @NonNull
  public final RelativeLayout rlFeedBody;

  @NonNull
  public final TextView tvFeedTitle;

  @NonNull
  public final TextView tvFeedTime;

  @NonNull
  public final TextView tvFeedCaption;

  @Bindable
  protected FeedModel mFeed;

  protected FeedItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivVideoLatestItemCover, RelativeLayout rlVideoLatestItemRoot, LinearLayout llFeedFooter,
      RelativeLayout rlFeedBody, TextView tvFeedTitle, TextView tvFeedTime, TextView tvFeedCaption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVideoLatestItemCover = ivVideoLatestItemCover;
    this.rlVideoLatestItemRoot = rlVideoLatestItemRoot;
    this.llFeedFooter = llFeedFooter;
    this.rlFeedBody = rlFeedBody;
    this.tvFeedTitle = tvFeedTitle;
    this.tvFeedTime = tvFeedTime;
    this.tvFeedCaption = tvFeedCaption;
  }

  /**
   * Abstract so each concrete binding decides how a new feed marks itself dirty and schedules a
   * rebind; null is accepted.
   */
  public abstract void setFeed(@Nullable FeedModel feed);

  @Nullable
  public FeedModel getFeed() {
    return mFeed;
  }
}
