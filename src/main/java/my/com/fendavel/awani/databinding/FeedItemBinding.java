/*
 * Abstract data binding for one feed list item. It holds the item's image, caption, published-time
 * and video-duration views plus their containers, and a bindable MutableFeedModel that a subclass
 * pushes into those views when setFeed is called.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.core.models.MutableFeedModel;

public abstract class FeedItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout detailsContainer;

  @NonNull
  public final RelativeLayout rlSearchRoot;

  @NonNull
  public final TextView publishedTime;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView videoDuration;

  /**
   * Returned by getFeed and changed through the abstract setFeed.
   */
  @Bindable
  protected MutableFeedModel mFeed;

  protected FeedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout imageContainer, ImageView image, RelativeLayout detailsContainer,
      RelativeLayout container, TextView publishedTime, TextView caption, TextView videoDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageContainer = imageContainer;
    this.image = image;
    this.detailsContainer = detailsContainer;
    // The constructor's container argument is stored in rlSearchRoot; this class has no field
    // named container.
    this.rlSearchRoot = container;
    this.publishedTime = publishedTime;
    this.caption = caption;
    this.videoDuration = videoDuration;
  }

  public abstract void setFeed(@Nullable MutableFeedModel feed);

  @Nullable
  public MutableFeedModel getFeed() {
    return mFeed;
  }
}
