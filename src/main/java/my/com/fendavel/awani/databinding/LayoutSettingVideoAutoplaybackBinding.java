/*
 * Provides typed access to the views of the fragment_setting_videoautoplayback layout through the
 * ViewBinding interface, with no data expressions or dirty tracking. inflate inflates the layout
 * and hands its root to bind. bind looks up each required view by id in a fixed order, turns the
 * two included layouts into their own bindings, and builds the object through the private
 * constructor. A missing view stops the lookup and raises a NullPointerException naming that
 * view's resource, so every field is non-null once an instance exists.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.com.fendavel.awani.R;

public final class LayoutSettingVideoAutoplaybackBinding implements ViewBinding {
  /**
   * The layout root, exposed only through getRoot, which keeps its RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivVideoAutoPlayBackDataAndWifi;

  @NonNull
  public final ImageView ivVideoAutoPlayBackDisable;

  @NonNull
  public final ImageView ivVideoAutoPlayBackWifiOnly;

  /**
   * This field and layoutNavBar are bindings of included layouts, each built by its own bind
   * method from the included root view.
   */
  @NonNull
  public final RelativeLayoutBinding2 layoutConnectionError;

  @NonNull
  public final NavbarIncludeBinding layoutNavBar;

  @NonNull
  public final RelativeLayout rlVideoAutoPlaybackDataAndWifi;

  @NonNull
  public final RelativeLayout rlVideoAutoPlaybackDisable;

  @NonNull
  public final RelativeLayout rlVideoAutoPlaybackMessage;

  @NonNull
  public final RelativeLayout rlVideoAutoPlaybackSubtitle;

  @NonNull
  public final RelativeLayout rlVideoAutoPlaybackWifiOnly;

  @NonNull
  public final TextView tvAboutUsAndroidVersionDescription;

  @NonNull
  public final TextView tvVideoAutoPlaybackDataAndWifi;

  @NonNull
  public final TextView tvVideoAutoPlaybackDisable;

  @NonNull
  public final TextView tvVideoAutoPlaybackSubtitle;

  @NonNull
  public final TextView tvVideoAutoPlaybackWifiOnly;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private LayoutSettingVideoAutoplaybackBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivVideoAutoPlayBackDataAndWifi, @NonNull ImageView ivVideoAutoPlayBackDisable,
      @NonNull ImageView ivVideoAutoPlayBackWifiOnly, @NonNull RelativeLayoutBinding2 layoutConnectionError,
      @NonNull NavbarIncludeBinding layoutNavBar, @NonNull RelativeLayout rlVideoAutoPlaybackDataAndWifi,
      @NonNull RelativeLayout rlVideoAutoPlaybackDisable, @NonNull RelativeLayout rlVideoAutoPlaybackMessage,
      @NonNull RelativeLayout rlVideoAutoPlaybackSubtitle, @NonNull RelativeLayout rlVideoAutoPlaybackWifiOnly,
      @NonNull TextView tvAboutUsAndroidVersionDescription, @NonNull TextView tvVideoAutoPlaybackDataAndWifi,
      @NonNull TextView tvVideoAutoPlaybackDisable, @NonNull TextView tvVideoAutoPlaybackSubtitle,
      @NonNull TextView tvVideoAutoPlaybackWifiOnly) {
    this.rootView = rootView;
    this.ivVideoAutoPlayBackDataAndWifi = ivVideoAutoPlayBackDataAndWifi;
    this.ivVideoAutoPlayBackDisable = ivVideoAutoPlayBackDisable;
    this.ivVideoAutoPlayBackWifiOnly = ivVideoAutoPlayBackWifiOnly;
    this.layoutConnectionError = layoutConnectionError;
    this.layoutNavBar = layoutNavBar;
    this.rlVideoAutoPlaybackDataAndWifi = rlVideoAutoPlaybackDataAndWifi;
    this.rlVideoAutoPlaybackDisable = rlVideoAutoPlaybackDisable;
    this.rlVideoAutoPlaybackMessage = rlVideoAutoPlaybackMessage;
    this.rlVideoAutoPlaybackSubtitle = rlVideoAutoPlaybackSubtitle;
    this.rlVideoAutoPlaybackWifiOnly = rlVideoAutoPlaybackWifiOnly;
    this.tvAboutUsAndroidVersionDescription = tvAboutUsAndroidVersionDescription;
    this.tvVideoAutoPlaybackDataAndWifi = tvVideoAutoPlaybackDataAndWifi;
    this.tvVideoAutoPlaybackDisable = tvVideoAutoPlaybackDisable;
    this.tvVideoAutoPlaybackSubtitle = tvVideoAutoPlaybackSubtitle;
    this.tvVideoAutoPlaybackWifiOnly = tvVideoAutoPlaybackWifiOnly;
  }

  /**
   * Satisfies ViewBinding with the narrower RelativeLayout return type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The result is not attached to any parent; the caller adds getRoot() to a container.
   */
  @NonNull
  public static LayoutSettingVideoAutoplaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingVideoAutoplaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false: a given parent only supplies layout params, and
    // attaching is done by hand below. That way root is this layout's own top view rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_setting_videoautoplayback, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Going through bind applies the same lookups and checks as binding a view tree that already
    // exists.
    return bind(root);
  }

  /**
   * Accepts any tree whose top view is a RelativeLayout and which holds all these ids somewhere
   * below it, since findViewById searches the whole subtree.
   */
  @NonNull
  public static LayoutSettingVideoAutoplaybackBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names that view.
    int id;
    // The lookup order decides which view is reported when several are missing; for example, a
    // missing ivVideoAutoPlayBackDataAndWifi hides any later gaps.
    missingId: {
      id = R.id.ivVideoAutoPlayBackDataAndWifi;
      ImageView ivVideoAutoPlayBackDataAndWifi = rootView.findViewById(id);
      if (ivVideoAutoPlayBackDataAndWifi == null) {
        break missingId;
      }

      id = R.id.ivVideoAutoPlayBackDisable;
      ImageView ivVideoAutoPlayBackDisable = rootView.findViewById(id);
      if (ivVideoAutoPlayBackDisable == null) {
        break missingId;
      }

      id = R.id.ivVideoAutoPlayBackWifiOnly;
      ImageView ivVideoAutoPlayBackWifiOnly = rootView.findViewById(id);
      if (ivVideoAutoPlayBackWifiOnly == null) {
        break missingId;
      }

      // Each included layout is first located as a plain view by id and only then wrapped, so a
      // missing include root is reported like any other view.
      id = R.id.layout_connection_error;
      View layoutConnectionErrorView = rootView.findViewById(id);
      if (layoutConnectionErrorView == null) {
        break missingId;
      }
      RelativeLayoutBinding2 layoutConnectionError = RelativeLayoutBinding2.bind(layoutConnectionErrorView);

      id = R.id.layout_nav_bar;
      View layoutNavBarView = rootView.findViewById(id);
      if (layoutNavBarView == null) {
        break missingId;
      }
      NavbarIncludeBinding layoutNavBar = NavbarIncludeBinding.bind(layoutNavBarView);

      id = R.id.rlVideoAutoPlaybackDataAndWifi;
      RelativeLayout rlVideoAutoPlaybackDataAndWifi = rootView.findViewById(id);
      if (rlVideoAutoPlaybackDataAndWifi == null) {
        break missingId;
      }

      id = R.id.rlVideoAutoPlaybackDisable;
      RelativeLayout rlVideoAutoPlaybackDisable = rootView.findViewById(id);
      if (rlVideoAutoPlaybackDisable == null) {
        break missingId;
      }

      id = R.id.rlVideoAutoPlaybackMessage;
      RelativeLayout rlVideoAutoPlaybackMessage = rootView.findViewById(id);
      if (rlVideoAutoPlaybackMessage == null) {
        break missingId;
      }

      id = R.id.rlVideoAutoPlaybackSubtitle;
      RelativeLayout rlVideoAutoPlaybackSubtitle = rootView.findViewById(id);
      if (rlVideoAutoPlaybackSubtitle == null) {
        break missingId;
      }

      id = R.id.rlVideoAutoPlaybackWifiOnly;
      RelativeLayout rlVideoAutoPlaybackWifiOnly = rootView.findViewById(id);
      if (rlVideoAutoPlaybackWifiOnly == null) {
        break missingId;
      }

      id = R.id.tvAboutUsAndroidVersionDescription;
      TextView tvAboutUsAndroidVersionDescription = rootView.findViewById(id);
      if (tvAboutUsAndroidVersionDescription == null) {
        break missingId;
      }

      id = R.id.tvVideoAutoPlaybackDataAndWifi;
      TextView tvVideoAutoPlaybackDataAndWifi = rootView.findViewById(id);
      if (tvVideoAutoPlaybackDataAndWifi == null) {
        break missingId;
      }

      id = R.id.tvVideoAutoPlaybackDisable;
      TextView tvVideoAutoPlaybackDisable = rootView.findViewById(id);
      if (tvVideoAutoPlaybackDisable == null) {
        break missingId;
      }

      id = R.id.tvVideoAutoPlaybackSubtitle;
      TextView tvVideoAutoPlaybackSubtitle = rootView.findViewById(id);
      if (tvVideoAutoPlaybackSubtitle == null) {
        break missingId;
      }

      id = R.id.tvVideoAutoPlaybackWifiOnly;
      TextView tvVideoAutoPlaybackWifiOnly = rootView.findViewById(id);
      if (tvVideoAutoPlaybackWifiOnly == null) {
        break missingId;
      }

      // The tree holds sixteen views, the root and fifteen fields, all non-null here. If the top
      // view is not a RelativeLayout, the cast throws ClassCastException.
      return new LayoutSettingVideoAutoplaybackBinding((RelativeLayout) rootView, ivVideoAutoPlayBackDataAndWifi,
          ivVideoAutoPlayBackDisable, ivVideoAutoPlayBackWifiOnly, layoutConnectionError, layoutNavBar, rlVideoAutoPlaybackDataAndWifi,
          rlVideoAutoPlaybackDisable, rlVideoAutoPlaybackMessage, rlVideoAutoPlaybackSubtitle, rlVideoAutoPlaybackWifiOnly, tvAboutUsAndroidVersionDescription,
          tvVideoAutoPlaybackDataAndWifi, tvVideoAutoPlaybackDisable, tvVideoAutoPlaybackSubtitle, tvVideoAutoPlaybackWifiOnly);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as an unchecked NullPointerException, so a layout that lacks a
    // required id fails at bind time rather than at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
