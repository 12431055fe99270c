/*
 * Abstract data binding for one podcast channel tile. It holds the cover image view, the root view
 * and the podcast variable. A concrete subclass must supply setPodcast.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.core.models.PodcastModel;

/**
 * One channel tile of the podcast channel strip (list_item_podcast_channel). The podcast variable
 * fills the title and the new-episode badge.
 */
public abstract class ListItemPodcastChannelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPodcastListItemCover;

  @NonNull
  public final RelativeLayout rlPodcastListItemRoot;

  /**
   * getPodcast reads this field directly, so it returns only what the subclass's setPodcast has
   * stored, or null before that.
   */
  @Bindable
  protected PodcastModel podcast;

  /**
   * Only stores the views the subclass has already found, in parameter order.
   */
  protected ListItemPodcastChannelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivPodcastListItemCover,
      RelativeLayout rlPodcastListItemRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPodcastListItemCover = ivPodcastListItemCover;
    this.rlPodcastListItemRoot = rlPodcastListItemRoot;
  }

  public abstract void setPodcast(@Nullable PodcastModel podcast);

  @Nullable
  public PodcastModel getPodcast() {
    return podcast;
  }
}
