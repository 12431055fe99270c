package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the featured-video views. Each field is set once in the constructor and never reassigned.
 */
public abstract class VideoFeaturedBindingBase extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView scheduleView;

  /**
   * Views are passed by position with no names to check against, so a subclass must supply them in
   * exactly this order.
   */
  protected VideoFeaturedBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, ProgressBar loader, FrameLayout container,
      RecyclerView recyclerView, TextView titleView, TextView scheduleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.loader = loader;
    this.container = container;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.scheduleView = scheduleView;
  }
}
