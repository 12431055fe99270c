/*
 * Holds typed references to the views of the fragment_podcast_player layout plus one bindable
 * Boolean, and offers static factories that inflate that layout. The factories go through
 * ViewDataBinding.inflateInternal, which builds the concrete subclass, and that subclass hands
 * each view it found in the inflated tree to the protected constructor, which stores them in final
 * fields. Reading and writing the Boolean are split: the subclass implements setIsLastItem, while
 * getIsLastItem here only reads the protected field.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.android.shared.commons.views.FixedAspectRatioFrameLayout;
import my.com.fendavel.awani.R;

/**
 * Views of fragment_podcast_player (the player sheet); its concrete class is
 * FragmentPodcastPlayerBinding. The IsLastItem variable dims and disables the next button.
 */
public abstract class PodcastContainerViewModel extends ViewDataBinding {
  @NonNull
  public final FixedAspectRatioFrameLayout coverArtContainer;

  @NonNull
  public final FrameLayout flPausePlayButtons;

  @NonNull
  public final FrameLayout flPodcastPlayer;

  @NonNull
  public final ImageView ibCloseButton;

  @NonNull
  public final ImageView ibForward10Button;

  @NonNull
  public final ImageView ibNextButton;

  @NonNull
  public final ImageView ibPauseButton;

  @NonNull
  public final ImageView ibPlayButton;

  @NonNull
  public final ImageView ibPreviousButton;

  @NonNull
  public final ImageView ibRewind10Button;

  @NonNull
  public final ImageView ivBlurBackground;

  @NonNull
  public final ImageView ivCoverArt;

  @NonNull
  public final ImageView ivPodcastPlayerPlaylistButton;

  /**
   * Typed as a binding object, not a view, so the included layout's own views are reached through
   * this field rather than directly.
   */
  @NonNull
  public final RelativeLayoutBinding2 layoutNetworkError;

  @NonNull
  public final LinearLayout llLowerContent;

  @NonNull
  public final LinearLayout llMediaTitles;

  @NonNull
  public final LinearLayout llStationTitles;

  @NonNull
  public final ProgressBar pbBuffering;

  @NonNull
  public final RelativeLayout rlSeekBarLabels;

  @NonNull
  public final RelativeLayout rlUpperContent;

  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvPodcastLabel;

  @NonNull
  public final TextView tvNetworkName;

  @NonNull
  public final TextView tvSongName;

  @Bindable
  protected Boolean mIsLastItem;

  /**
   * Meant for the concrete subclass, which passes views it has already located; _localFieldCount
   * tells the base class how many observable fields to track.
   */
  protected PodcastContainerViewModel(Object _bindingComponent, View _root, int _localFieldCount,
      FixedAspectRatioFrameLayout coverArtContainer, FrameLayout flPausePlayButtons,
      FrameLayout flPodcastPlayer, ImageView ibCloseButton, ImageView ibForward10Button,
      ImageView ibNextButton, ImageView ibPauseButton, ImageView ibPlayButton,
      ImageView ibPreviousButton, ImageView ibRewind10Button, ImageView ivBlurBackground,
      ImageView ivCoverArt, ImageView ivPodcastPlayerPlaylistButton,
      RelativeLayoutBinding2 layoutNetworkError, LinearLayout llLowerContent,
      LinearLayout llMediaTitles, LinearLayout llStationTitles, ProgressBar pbBuffering,
      RelativeLayout rlSeekBarLabels, RelativeLayout rlUpperContent, SeekBar sbProgress,
      TextView tvTotalTime, TextView tvCurrentTime, TextView tvPodcastLabel,
      TextView tvNetworkName, TextView tvSongName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverArtContainer = coverArtContainer;
    this.flPausePlayButtons = flPausePlayButtons;
    this.flPodcastPlayer = flPodcastPlayer;
    this.ibCloseButton = ibCloseButton;
    this.ibForward10Button = ibForward10Button;
    this.ibNextButton = ibNextButton;
    this.ibPauseButton = ibPauseButton;
    this.ibPlayButton = ibPlayButton;
    this.ibPreviousButton = ibPreviousButton;
    this.ibRewind10Button = ibRewind10Button;
    this.ivBlurBackground = ivBlurBackground;
    this.ivCoverArt = ivCoverArt;
    this.ivPodcastPlayerPlaylistButton = ivPodcastPlayerPlaylistButton;
    this.layoutNetworkError = layoutNetworkError;
    this.llLowerContent = llLowerContent;
    this.llMediaTitles = llMediaTitles;
    this.llStationTitles = llStationTitles;
    this.pbBuffering = pbBuffering;
    this.rlSeekBarLabels = rlSeekBarLabels;
    this.rlUpperContent = rlUpperContent;
    this.sbProgress = sbProgress;
    this.tvTotalTime = tvTotalTime;
    this.tvCurrentTime = tvCurrentTime;
    this.tvPodcastLabel = tvPodcastLabel;
    this.tvNetworkName = tvNetworkName;
    this.tvSongName = tvSongName;
  }

  /**
   * Implemented by the concrete subclass; getIsLastItem only reads mIsLastItem, so it reflects
   * whatever that implementation stores there.
   */
  public abstract void setIsLastItem(@Nullable Boolean isLastItem);

  /**
   * Returns null until a value has been stored, so callers that unbox it must handle null first.
   */
  @Nullable
  public Boolean getIsLastItem() {
    return mIsLastItem;
  }

  /**
   * Delegates to the two-argument overload with DataBindingUtil's default component.
   */
  @NonNull
  public static PodcastContainerViewModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToParent false, so the caller must add the returned root to
   * a container itself; component is forwarded to the binding for adapters that need one.
   */
  @Deprecated
  @NonNull
  public static PodcastContainerViewModel inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The generic type argument only drives the cast; the object returned is whatever binding
    // class the layout maps to.
    return ViewDataBinding.<PodcastContainerViewModel>inflateInternal(inflater, R.layout.fragment_podcast_player, null, false, component);
  }
}
