/*
 * Exposes the views of a home feed row: a thumbnail preview with video and play icons, an inline
 * player container with volume control, caption, duration and published-time texts, and a bookmark
 * and share bar. It also holds four bindable values that drive these views: the feed item, whether
 * its video has loaded, whether sound is muted and whether the player is showing. Callers change a
 * value through its abstract setter, which the concrete subclass implements by storing the value,
 * marking it dirty and scheduling a rebind. The getters read the stored fields back.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.android.shared.commons.views.AspectAwareImageView;
import my.com.fendavel.android.shared.commons.views.FixedAspectRatioRelativeLayout;
import my.com.fendavel.awani.core.models.FeedModel;
import my.com.fendavel.player.view.PlayerView;

public abstract class HomeFeedItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final ImageView bookmarkButton;

  @NonNull
  public final AspectAwareImageView thumbnailImage;

  @NonNull
  public final ImageView videoIcon;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView volumeButton;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RelativeLayout captionContainer;

  @NonNull
  public final RelativeLayout videoControls;

  @NonNull
  public final FixedAspectRatioRelativeLayout previewLayout;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView publishedTimeText;

  @NonNull
  public final ImageView shareButton;

  /**
   * These fields stay null until the matching setter runs. The three flags are boxed Booleans, so
   * they may also be set to null explicitly.
   */
  @Bindable
  protected FeedModel mFeedModel;

  @Bindable
  protected Boolean mIsVideoLoaded;

  @Bindable
  protected Boolean mIsMuted;

  @Bindable
  protected Boolean mIsPlayerVisible;

  /**
   * The view arguments arrive already located, in this fixed parameter order. _localFieldCount is
   * passed through to ViewDataBinding for tracking observable fields.
   */
  protected HomeFeedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout playerContainer, ImageView bookmarkButton, AspectAwareImageView thumbnailImage,
      ImageView videoIcon, ImageView playIcon, ImageView volumeButton, PlayerView playerView,
      RelativeLayout captionContainer, RelativeLayout videoControls,
      FixedAspectRatioRelativeLayout previewLayout,
      LinearLayout buttonsContainer, TextView captionText, TextView durationText,
      TextView publishedTimeText, ImageView shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerContainer = playerContainer;
    this.bookmarkButton = bookmarkButton;
    this.thumbnailImage = thumbnailImage;
    this.videoIcon = videoIcon;
    this.playIcon = playIcon;
    this.volumeButton = volumeButton;
    this.playerView = playerView;
    this.captionContainer = captionContainer;
    this.videoControls = videoControls;
    this.previewLayout = previewLayout;
    this.buttonsContainer = buttonsContainer;
    this.captionText = captionText;
    this.durationText = durationText;
    this.publishedTimeText = publishedTimeText;
    this.shareButton = shareButton;
  }

  public abstract void setFeedModel(@Nullable FeedModel feedModel);

  @Nullable
  public FeedModel getFeedModel() {
    return mFeedModel;
  }

  /**
   * The stored flag is boxed, so its getter can return null. The subclass unboxes it with
   * safeUnbox, which maps null to false, when it derives values from it.
   */
  public abstract void setIsVideoLoaded(@Nullable Boolean isVideoLoaded);

  @Nullable
  public Boolean getIsVideoLoaded() {
    return mIsVideoLoaded;
  }

  public abstract void setIsMuted(@Nullable Boolean isMuted);

  @Nullable
  public Boolean getIsMuted() {
    return mIsMuted;
  }

  public abstract void setIsPlayerVisible(@Nullable Boolean isPlayerVisible);

  @Nullable
  public Boolean getIsPlayerVisible() {
    return mIsPlayerVisible;
  }
}
