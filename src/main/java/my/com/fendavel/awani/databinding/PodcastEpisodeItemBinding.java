/*
 * Declares the views of a podcast episode row as public final fields, plus two bindable inputs, a
 * String title and an AudioClipModel. The getters are here and the setters are left to the
 * subclass. The subclass finds each view in the inflated row and passes all seventeen to the
 * constructor in parameter order, which differs from the slot order the views are found in.
 * Whatever the setters store is what the getters return and what a rebind reads.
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

import my.com.fendavel.awani.core.models.AudioClipModel;

public abstract class PodcastEpisodeItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout coverFrame;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView ivPodcastDetailsEpisodesItemCoverThumb;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final ImageView removeIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final LinearLayout coverLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ProgressBar bufferingBar;

  @NonNull
  public final RelativeLayout rlPodcastDetailsEpisodesItemRoot;

  @NonNull
  public final TextView tvPodcastDetailsEpisodesItemInfo;

  @NonNull
  public final TextView infoText;

  /**
   * The implementation uses title as ivPodcastDetailsEpisodesItemCoverThumb's image URL, not as text.
   */
  @Bindable
  protected String title;

  /**
   * Null until set; a null clip makes the row bind as if playing, buffering, selected, fromLatest
   * and isNew were all false.
   */
  @Bindable
  protected AudioClipModel audioClip;

  /**
   * Each argument is stored in the field of the same name, so the parameter order must be kept;
   * swapping two ImageViews would compile and bind the wrong view.
   */
  protected PodcastEpisodeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout coverFrame, ImageView coverImage, ImageView playIcon, ImageView ivPodcastDetailsEpisodesItemCoverThumb,
      LinearLayout detailsLayout, ImageView downloadIcon, ImageView shareIcon,
      ImageView favoriteIcon, ImageView removeIcon, ImageView moreIcon, ImageView checkIcon,
      LinearLayout coverLayout, ProgressBar loadingBar, ProgressBar bufferingBar,
      RelativeLayout rlPodcastDetailsEpisodesItemRoot, TextView tvPodcastDetailsEpisodesItemInfo, TextView infoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverFrame = coverFrame;
    this.coverImage = coverImage;
    this.playIcon = playIcon;
    this.ivPodcastDetailsEpisodesItemCoverThumb = ivPodcastDetailsEpisodesItemCoverThumb;
    this.detailsLayout = detailsLayout;
    this.downloadIcon = downloadIcon;
    this.shareIcon = shareIcon;
    this.favoriteIcon = favoriteIcon;
    this.removeIcon = removeIcon;
    this.moreIcon = moreIcon;
    this.checkIcon = checkIcon;
    this.coverLayout = coverLayout;
    this.loadingBar = loadingBar;
    this.bufferingBar = bufferingBar;
    this.rlPodcastDetailsEpisodesItemRoot = rlPodcastDetailsEpisodesItemRoot;
    this.tvPodcastDetailsEpisodesItemInfo = tvPodcastDetailsEpisodesItemInfo;
    this.infoText = infoText;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind; null is accepted.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  @Nullable
  public AudioClipModel getAudioClip() {
    return audioClip;
  }

  public abstract void setAudioClip(@Nullable AudioClipModel audioClip);
}
