/*
 * Declares the typed view fields of the home container and the static entry points that create its
 * binding. A concrete subclass fills the fields through the protected constructor. Each overload
 * without a component passes the default component to the deprecated overload that takes one.
 * Those overloads call inflateInternal or bind with the fragment_home_container layout id.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import my.com.fendavel.awani.R;

/**
 * Holds the views of the fragment_home_container layout: the tab pager, the bottom bar, the mini
 * player slot and the connection-error and user-guide overlays. The layout declares no variables.
 */
public abstract class HomeContainerBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bnvHomeContainerBottomBar;

  @NonNull
  public final FrameLayout flMiniPlayer;

  /**
   * Holds a binding object, not a view: the subclass builds it by binding the included layout's
   * root.
   */
  @NonNull
  public final RelativeLayoutBinding2 layoutConnectionError;

  @NonNull
  public final LayoutUserGuideBinding layoutUserGuide;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Receives every view already found and cast, so the subclass does the lookup before calling
   * super; _localFieldCount is the number of observable fields the binding tracks.
   */
  protected HomeContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bnvHomeContainerBottomBar, FrameLayout flMiniPlayer,
      RelativeLayoutBinding2 layoutConnectionError, LayoutUserGuideBinding layoutUserGuide,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bnvHomeContainerBottomBar = bnvHomeContainerBottomBar;
    this.flMiniPlayer = flMiniPlayer;
    this.layoutConnectionError = layoutConnectionError;
    this.layoutUserGuide = layoutUserGuide;
    this.viewPager = viewPager;
  }

  @NonNull
  public static HomeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot adds the view to root; otherwise root only supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_container, root, attachToRoot, component);
  }

  @NonNull
  public static HomeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the new view is left unattached, and the layout parameters of its XML
    // root are not applied.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_container, null, false, component);
  }

  public static HomeContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper picks the binding class by layout id, so the view must come from
    // fragment_home_container.
    return (HomeContainerBinding)bind(component, view, R.layout.fragment_home_container);
  }
}
