/*
 * Declares the views of a video feed item as public final fields, among them a PlayerView, a
 * fixed-aspect layout and an aspect-aware thumbnail. It also declares four bindable inputs: a
 * FeedModel and three Boolean flags for loading, title shown and live. The getters return the
 * protected fields directly, and the setters are left to a subclass.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public abstract class VideoFeedItemBinding2 extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView ivVideoFeedBookmark;

  @NonNull
  public final AspectAwareImageView aspectThumbnail;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView ivVideoFeedShare;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PlayerView player;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final FixedAspectRatioRelativeLayout aspectLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subTitleView;

  @NonNull
  public final View divider;

  /**
   * These four fields are read by the getters below and start as null.
   */
  @Bindable
  protected FeedModel mFeed;

  /**
   * Boxed Booleans, so unboxing the result of getLoading, getTitleShown or getLive before any
   * value was assigned throws a NullPointerException.
   */
  @Bindable
  protected Boolean mLoading;

  @Bindable
  protected Boolean mTitleShown;

  @Bindable
  protected Boolean mLive;

  /**
   * Fourteen views arrive in parameter order and each is stored in the field of the same name;
   * divider is typed only as View.
   */
  protected VideoFeedItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer, ImageView ivVideoFeedBookmark, AspectAwareImageView aspectThumbnail,
      ImageView playIcon, ImageView ivVideoFeedShare, ProgressBar progressBar, PlayerView player,
      LinearLayout controlsLayout, RelativeLayout headerLayout, RelativeLayout contentLayout,
      FixedAspectRatioRelativeLayout aspectLayout, TextView titleView, TextView subTitleView,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.ivVideoFeedBookmark = ivVideoFeedBookmark;
    this.aspectThumbnail = aspectThumbnail;
    this.playIcon = playIcon;
    this.ivVideoFeedShare = ivVideoFeedShare;
    this.progressBar = progressBar;
    this.player = player;
    this.controlsLayout = controlsLayout;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.aspectLayout = aspectLayout;
    this.titleView = titleView;
    this.subTitleView = subTitleView;
    this.divider = divider;
  }

  /**
   * Abstract, so whether setting a value marks it dirty and triggers a rebind depends on the
   * subclass.
   */
  public abstract void setFeed(@Nullable FeedModel feed);

  public abstract void setLoading(@Nullable Boolean loading);

  public abstract void setTitleShown(@Nullable Boolean titleShown);

  public abstract void setLive(@Nullable Boolean live);

  /**
   * Returns the mFeed field as it is, which is null if it was never assigned.
   */
  @Nullable
  public FeedModel getFeed() {
    return mFeed;
  }

  @Nullable
  public Boolean getLoading() {
    return mLoading;
  }

  @Nullable
  public Boolean getTitleShown() {
    return mTitleShown;
  }

  @Nullable
  public Boolean getLive() {
    return mLive;
  }
}
