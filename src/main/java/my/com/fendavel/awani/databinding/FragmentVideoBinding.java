package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import my.com.fendavel.android.shared.commons.views.VerticalSwipeRefreshLayout;
import my.com.fendavel.awani.R;

/**
 * Holds the views of the video screen. headerMain and loadingLayout are bindings of included
 * layouts, not views.
 */
public abstract class FragmentVideoBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout rootCoordinator;

  @NonNull
  public final HeaderMainBinding headerMain;

  @NonNull
  public final VideoFeaturedBindingBase loadingLayout;

  @NonNull
  public final LinearLayout videoContainer;

  @NonNull
  public final LinearLayout playerContainer;

  @NonNull
  public final LinearLayout controlsContainer;

  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final VerticalSwipeRefreshLayout swipeRefresh;

  protected FragmentVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout rootCoordinator, HeaderMainBinding headerMain,
      VideoFeaturedBindingBase loadingLayout, LinearLayout videoContainer,
      LinearLayout playerContainer, LinearLayout controlsContainer, RecyclerView videoList,
      VerticalSwipeRefreshLayout swipeRefresh) {
    // _localFieldCount is how many observed fields the subclass tracks by index.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootCoordinator = rootCoordinator;
    this.headerMain = headerMain;
    this.loadingLayout = loadingLayout;
    this.videoContainer = videoContainer;
    this.playerContainer = playerContainer;
    this.controlsContainer = controlsContainer;
    this.videoList = videoList;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must add getRoot() to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses R.layout.fragment_video, whose structure must match the fields above.
    return ViewDataBinding.<FragmentVideoBinding>inflateInternal(inflater, R.layout.fragment_video, null, false, component);
  }
}
