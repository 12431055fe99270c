/*
 * Declares the views of the video feed screen for data binding. This abstract class holds the
 * close button, the two include bindings, the feed list and the error text. The inflate methods go
 * through the data binding mapper, which creates the concrete subclass and fills these fields.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import my.com.fendavel.awani.R;

/**
 * Binding of fragment_video_feed, the swipeable video feed: close button, connection-error bar,
 * full-screen retry panel, the feed list and the error text. The concrete class is
 * VideoFeedBindingImpl.
 */
public abstract class VideoFeedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivVideoFeedClose;

  /**
   * Marked Nullable, unlike the plain views, so callers should check it before use.
   */
  @Nullable
  public final RelativeLayoutBinding layoutConnectionError;

  @Nullable
  public final RetryLayoutBinding layoutRetry;

  @NonNull
  public final RecyclerView rvVideoFeedFeeds;

  @NonNull
  public final TextView tvVideoFeedError;

  protected VideoFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivVideoFeedClose, RelativeLayoutBinding layoutConnectionError,
      RetryLayoutBinding layoutRetry, RecyclerView rvVideoFeedFeeds, TextView tvVideoFeedError) {
    // The local field count tells the base class how many observable fields the concrete binding
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVideoFeedClose = ivVideoFeedClose;
    this.layoutConnectionError = layoutConnectionError;
    this.layoutRetry = layoutRetry;
    this.rvVideoFeedFeeds = rvVideoFeedFeeds;
    this.tvVideoFeedError = tvVideoFeedError;
  }

  @NonNull
  public static VideoFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal looks the layout up in the mapper with the default component and casts the
    // result to this type. The root is attached only when attachToRoot is true.
    return ViewDataBinding.<VideoFeedBinding>inflateInternal(inflater, R.layout.fragment_video_feed, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as above with no parent and no attaching.
    return ViewDataBinding.<VideoFeedBinding>inflateInternal(inflater, R.layout.fragment_video_feed, null, false, DataBindingUtil.getDefaultComponent());
  }
}
