/*
 * Declares the view fields of the live TV channel row and the two factories that create it;
 * nothing is bound here. A subclass constructor passes in the views it pulled from the mapped
 * bindings array. The factories rely on the data binding runtime to build the concrete subclass
 * for list_item_video_featured and return it typed as this class.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.R;
import my.com.fendavel.player.view.PlayerView;

/**
 * Binding of list_item_video_featured, one live TV channel of the Video tab: the player with its
 * controls, loader and live sign, the programme on air and the share button. No variables.
 */
public abstract class ListItemVideoFeaturedBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlHomeFeedPreview;

  @NonNull
  public final PlayerView player;

  @NonNull
  public final FrameLayout flVideoFeedPlayerControls;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView ivLiveTvLiveSign;

  @NonNull
  public final TextView scheduleTime;

  @NonNull
  public final TextView scheduleTitle;

  @NonNull
  public final ImageView ivLiveTvShare;

  /**
   * Stores each view as handed over. The subclass decides which bindings slot feeds which
   * argument, so its cast list must follow this parameter order.
   */
  protected ListItemVideoFeaturedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlHomeFeedPreview, PlayerView player, FrameLayout flVideoFeedPlayerControls,
      ProgressBar progressBar, ImageView ivLiveTvLiveSign, TextView scheduleTime,
      TextView scheduleTitle, ImageView ivLiveTvShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlHomeFeedPreview = rlHomeFeedPreview;
    this.player = player;
    this.flVideoFeedPlayerControls = flVideoFeedPlayerControls;
    this.progressBar = progressBar;
    this.ivLiveTvLiveSign = ivLiveTvLiveSign;
    this.scheduleTime = scheduleTime;
    this.scheduleTitle = scheduleTitle;
    this.ivLiveTvShare = ivLiveTvShare;
  }

  @NonNull
  public static ListItemVideoFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates list_item_video_featured through the data binding runtime with the default
    // component; attachToRoot has the usual LayoutInflater meaning.
    return ViewDataBinding.<ListItemVideoFeaturedBinding>inflateInternal(inflater, R.layout.list_item_video_featured, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemVideoFeaturedBinding bind(@NonNull View view) {
    // Binds a view already inflated from list_item_video_featured. The cast assumes the runtime
    // returns a binding for this layout.
    return (ListItemVideoFeaturedBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.list_item_video_featured);
  }
}
