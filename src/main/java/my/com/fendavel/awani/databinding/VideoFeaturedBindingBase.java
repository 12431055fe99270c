/*
 * Base type for `VideoFeaturedBinding`. It exposes the section root, loader, frame, list and the
 * two text views as public final fields, and passes the binding component, root and observed-field
 * count to `ViewDataBinding`.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class VideoFeaturedBindingBase extends ViewDataBinding {
  @NonNull
  public final RelativeLayout liveTvSection;

  @NonNull
  public final ProgressBar pbVideoFeaturedLoader;

  @NonNull
  public final FrameLayout rpFeaturedVideos;

  @NonNull
  public final RecyclerView rvVideoFeatured;

  @NonNull
  public final TextView tvVideoFeaturedTitle;

  @NonNull
  public final TextView tvVideoFeaturedSchedule;

  /**
   * The parameter order fixes which slot each field receives. The subclass passes slot 0 as
   * `liveTvSection`, slot 6 as the loader, slot 1 as the frame, slot 5 as the list, slot 3 as the
   * title and slot 4 as the schedule.
   */
  protected VideoFeaturedBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout liveTvSection, ProgressBar pbVideoFeaturedLoader, FrameLayout rpFeaturedVideos,
      RecyclerView rvVideoFeatured, TextView tvVideoFeaturedTitle, TextView tvVideoFeaturedSchedule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveTvSection = liveTvSection;
    this.pbVideoFeaturedLoader = pbVideoFeaturedLoader;
    this.rpFeaturedVideos = rpFeaturedVideos;
    this.rvVideoFeatured = rvVideoFeatured;
    this.tvVideoFeaturedTitle = tvVideoFeaturedTitle;
    this.tvVideoFeaturedSchedule = tvVideoFeaturedSchedule;
  }
}
