/*
 * Abstract data binding for the mini player layout that exposes the play and pause buttons, the
 * buffering progress bar, the close button, the circular station icon, and the media title and
 * subtitle views as public final fields. Instances come from the static inflate methods, which go
 * through the data binding library's inflateInternal so that the concrete subclass registered for
 * R.layout.fragment_mini_player is built and its views are located.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import my.com.fendavel.awani.R;

public abstract class MiniPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnMiniPlayerPause;

  @NonNull
  public final ImageView btnMiniPlayerPlay;

  @NonNull
  public final FrameLayout flMiniPlayerRoot;

  @NonNull
  public final FrameLayout flPlayPauseButtonswithPb;

  @NonNull
  public final ImageView ivMiniPlayerClose;

  @NonNull
  public final CircleImageView ivRadioStationIcon;

  @NonNull
  public final ProgressBar pbMiniPlayerBuffer;

  @NonNull
  public final TextView tvMediaSubtitle;

  @NonNull
  public final TextView tvMediaTitle;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the view arguments
   * are stored as given.
   */
  protected MiniPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnMiniPlayerPause, ImageView btnMiniPlayerPlay, FrameLayout flMiniPlayerRoot,
      FrameLayout flPlayPauseButtonswithPb, ImageView ivMiniPlayerClose,
      CircleImageView ivRadioStationIcon, ProgressBar pbMiniPlayerBuffer, TextView tvMediaSubtitle,
      TextView tvMediaTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMiniPlayerPause = btnMiniPlayerPause;
    this.btnMiniPlayerPlay = btnMiniPlayerPlay;
    this.flMiniPlayerRoot = flMiniPlayerRoot;
    this.flPlayPauseButtonswithPb = flPlayPauseButtonswithPb;
    this.ivMiniPlayerClose = ivMiniPlayerClose;
    this.ivRadioStationIcon = ivRadioStationIcon;
    this.pbMiniPlayerBuffer = pbMiniPlayerBuffer;
    this.tvMediaSubtitle = tvMediaSubtitle;
    this.tvMediaTitle = tvMediaTitle;
  }

  @NonNull
  public static MiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching (null, false), so the caller must add the
    // returned root view to a container itself.
    return ViewDataBinding.<MiniPlayerBinding>inflateInternal(inflater, R.layout.fragment_mini_player, null, false, component);
  }
}
