/*
 * Holds the views of the fragment_video_player layout, among them a PlayerView, a thumbnail, an
 * overlay frame and a nested binding for the connection-error layout. inflate creates the layout
 * with no parent and does not attach it, so the caller adds getRoot() to its container.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.R;
import my.com.fendavel.player.view.PlayerView;

public abstract class VideoPlayerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final FrameLayout frameOverlay;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Held as the included layout's binding object rather than as a view.
   */
  @NonNull
  public final RelativeLayoutBinding2 layoutConnectionError;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PlayerView player;

  protected VideoPlayerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer, FrameLayout frameOverlay, ImageView thumbnail,
      RelativeLayoutBinding2 layoutConnectionError, ProgressBar progressBar, PlayerView player) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.frameOverlay = frameOverlay;
    this.thumbnail = thumbnail;
    this.layoutConnectionError = layoutConnectionError;
    this.progressBar = progressBar;
    this.player = player;
  }

  @NonNull
  public static VideoPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, LayoutInflater ignores the root element's parent layout
    // params at inflation time.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_player, null, false, component);
  }
}
