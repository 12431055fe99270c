/*
 * Declares the trending card's root, preview image and title views, plus the bindable feed field
 * that subclasses fill. setFeed is left to the concrete binding, which stores into mFeed and
 * refreshes the views; getFeed reads that field back. The only factory is inflate, which returns
 * the runtime's concrete binding typed as this class.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.R;
import my.com.fendavel.awani.core.models.FeedModel;

/**
 * Binding of list_item_video_trending, one card of the Video tab's trending strip: preview image
 * and title of the feed. The concrete class is VideoFeedItemBinding.
 */
public abstract class ListItemVideoTrendingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llVideoTrendingRoot;

  @NonNull
  public final ImageView ivVideoTrendingPreview;

  @NonNull
  public final TextView tvVideoTrendingTitle;

  /**
   * Protected so the concrete binding's setFeed and executeBindings can write and read it; getFeed
   * returns it unchanged, null until set.
   */
  @Bindable
  protected FeedModel mFeed;

  protected ListItemVideoTrendingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llVideoTrendingRoot, ImageView ivVideoTrendingPreview,
      TextView tvVideoTrendingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llVideoTrendingRoot = llVideoTrendingRoot;
    this.ivVideoTrendingPreview = ivVideoTrendingPreview;
    this.tvVideoTrendingTitle = tvVideoTrendingTitle;
  }

  public abstract void setFeed(@Nullable FeedModel feed);

  @Nullable
  public FeedModel getFeed() {
    return mFeed;
  }

  @NonNull
  public static ListItemVideoTrendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates list_item_video_trending through the data binding runtime with the default
    // component.
    return ViewDataBinding.<ListItemVideoTrendingBinding>inflateInternal(inflater, R.layout.list_item_video_trending, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
