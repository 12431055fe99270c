/*
 * Declares the video screen binding, a ViewDataBinding whose public final fields are fixed in the
 * constructor from views a subclass resolves. inflate inflates fragment_video without a parent or
 * attachment, using either the default binding component or a given one. It returns the binding
 * DataBindingUtil builds for that layout, and the caller then adds getRoot() to its container.
 */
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
 * Holds the views of the video screen. layoutHeader and layoutVideoFeature are bindings of included
 * layouts, not views.
 */
public abstract class FragmentVideoBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout clVideoContainer;

  @NonNull
  public final HeaderMainBinding layoutHeader;

  @NonNull
  public final VideoFeaturedBindingBase layoutVideoFeature;

  @NonNull
  public final LinearLayout appBarVideo;

  @NonNull
  public final LinearLayout layoutBottomSheet;

  @NonNull
  public final LinearLayout layoutBottomSheetBackground;

  @NonNull
  public final RecyclerView rvLatest;

  @NonNull
  public final VerticalSwipeRefreshLayout swlVideoSwipeToRefresh;

  /**
   * Stores each argument as passed, after ViewDataBinding records the component, the root and the
   * count of observed fields.
   */
  protected FragmentVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout clVideoContainer, HeaderMainBinding layoutHeader,
      VideoFeaturedBindingBase layoutVideoFeature, LinearLayout appBarVideo,
      LinearLayout layoutBottomSheet, LinearLayout layoutBottomSheetBackground, RecyclerView rvLatest,
      VerticalSwipeRefreshLayout swlVideoSwipeToRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clVideoContainer = clVideoContainer;
    this.layoutHeader = layoutHeader;
    this.layoutVideoFeature = layoutVideoFeature;
    this.appBarVideo = appBarVideo;
    this.layoutBottomSheet = layoutBottomSheet;
    this.layoutBottomSheetBackground = layoutBottomSheetBackground;
    this.rvLatest = rvLatest;
    this.swlVideoSwipeToRefresh = swlVideoSwipeToRefresh;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with whatever default binding component DataBindingUtil currently holds.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToParent is false, so the root is not in any view tree until
    // the caller adds it.
    return ViewDataBinding.<FragmentVideoBinding>inflateInternal(inflater, R.layout.fragment_video, null, false, component);
  }
}
