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

/**
 * View binding for the video autoplay setting screen. All lookups happen once in bind, so the
 * fields never change afterwards.
 */
public final class LayoutSettingVideoAutoplaybackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dataAndWifiIcon;

  @NonNull
  public final ImageView disableIcon;

  @NonNull
  public final ImageView wifiOnlyIcon;

  @NonNull
  public final RelativeLayoutBinding2 connectionErrorLayout;

  @NonNull
  public final NavbarIncludeBinding navBarLayout;

  @NonNull
  public final RelativeLayout dataAndWifiLayout;

  @NonNull
  public final RelativeLayout disableLayout;

  @NonNull
  public final RelativeLayout messageLayout;

  @NonNull
  public final RelativeLayout subtitleLayout;

  @NonNull
  public final RelativeLayout wifiOnlyLayout;

  @NonNull
  public final TextView androidVersionDescription;

  @NonNull
  public final TextView dataAndWifiText;

  @NonNull
  public final TextView disableText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView wifiOnlyText;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private LayoutSettingVideoAutoplaybackBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dataAndWifiIcon, @NonNull ImageView disableIcon,
      @NonNull ImageView wifiOnlyIcon, @NonNull RelativeLayoutBinding2 connectionErrorLayout,
      @NonNull NavbarIncludeBinding navBarLayout, @NonNull RelativeLayout dataAndWifiLayout,
      @NonNull RelativeLayout disableLayout, @NonNull RelativeLayout messageLayout,
      @NonNull RelativeLayout subtitleLayout, @NonNull RelativeLayout wifiOnlyLayout,
      @NonNull TextView androidVersionDescription, @NonNull TextView dataAndWifiText,
      @NonNull TextView disableText, @NonNull TextView subtitleText,
      @NonNull TextView wifiOnlyText) {
    this.rootView = rootView;
    this.dataAndWifiIcon = dataAndWifiIcon;
    this.disableIcon = disableIcon;
    this.wifiOnlyIcon = wifiOnlyIcon;
    this.connectionErrorLayout = connectionErrorLayout;
    this.navBarLayout = navBarLayout;
    this.dataAndWifiLayout = dataAndWifiLayout;
    this.disableLayout = disableLayout;
    this.messageLayout = messageLayout;
    this.subtitleLayout = subtitleLayout;
    this.wifiOnlyLayout = wifiOnlyLayout;
    this.androidVersionDescription = androidVersionDescription;
    this.dataAndWifiText = dataAndWifiText;
    this.disableText = disableText;
    this.subtitleText = subtitleText;
    this.wifiOnlyText = wifiOnlyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached view; the caller attaches getRoot().
   */
  @NonNull
  public static LayoutSettingVideoAutoplaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingVideoAutoplaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches. With true it would return the parent, and bind would
    // search the parent instead of the inflated root.
    View root = inflater.inflate(R.layout.fragment_setting_videoautoplayback, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws NullPointerException if the layout lacks any required id.
    return bind(root);
  }

  @NonNull
  public static LayoutSettingVideoAutoplaybackBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names that view.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing, the exception names the
      // first one in this sequence.
      id = R.id.ivVideoAutoPlayBackDataAndWifi;
      ImageView dataAndWifiIcon = rootView.findViewById(id);
      if (dataAndWifiIcon == null) {
        break missingId;
      }

      id = R.id.ivVideoAutoPlayBackDisable;
      ImageView disableIcon = rootView.findViewById(id);
      if (disableIcon == null) {
        break missingId;
      }

      id = R.id.ivVideoAutoPlayBackWifiOnly;
      ImageView wifiOnlyIcon = rootView.findViewById(id);
      if (wifiOnlyIcon == null) {
        break missingId;
      }

      id = R.id.layout_connection_error;
      // The included layout is fetched as a plain View, checked for presence, and then handed to
      // its own binding class.
      View layoutConnectionError = rootView.findViewById(id);
      if (layoutConnectionError == null) {
        break missingId;
      }
      RelativeLayoutBinding2 connectionErrorLayout = RelativeLayoutBinding2.bind(layoutConnectionError);

      id = R.id.layout_nav_bar;
      View layoutNavBar = rootView.findViewById(id);
      if (layoutNavBar == null) {
        break missingId;
      }
      NavbarIncludeBinding navBarLayout = NavbarIncludeBinding.bind(layoutNavBar);

      id = R.id.rlVideoAutoPlaybackDataAndWifi;
      RelativeLayout dataAndWifiLayout = rootView.findViewById(id);
      if (dataAndWifiLayout == null) {
        break missingId;
      }

      id = R.id.rlVideoAutoPlaybackDisable;
      RelativeLayout disableLayout = rootView.findViewById(id);
      if (disableLayout == null) {
        break missingId;
      }

      id = R.id.rlVideoAutoPlaybackMessage;
      RelativeLayout messageLayout = rootView.findViewById(id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.rlVideoAutoPlaybackSubtitle;
      RelativeLayout subtitleLayout = rootView.findViewById(id);
      if (subtitleLayout == null) {
        break missingId;
      }

      id = R.id.rlVideoAutoPlaybackWifiOnly;
      RelativeLayout wifiOnlyLayout = rootView.findViewById(id);
      if (wifiOnlyLayout == null) {
        break missingId;
      }

      id = R.id.tvAboutUsAndroidVersionDescription;
      TextView androidVersionDescription = rootView.findViewById(id);
      if (androidVersionDescription == null) {
        break missingId;
      }

      id = R.id.tvVideoAutoPlaybackDataAndWifi;
      TextView dataAndWifiText = rootView.findViewById(id);
      if (dataAndWifiText == null) {
        break missingId;
      }

      id = R.id.tvVideoAutoPlaybackDisable;
      TextView disableText = rootView.findViewById(id);
      if (disableText == null) {
        break missingId;
      }

      id = R.id.tvVideoAutoPlaybackSubtitle;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tvVideoAutoPlaybackWifiOnly;
      TextView wifiOnlyText = rootView.findViewById(id);
      if (wifiOnlyText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new LayoutSettingVideoAutoplaybackBinding((RelativeLayout) rootView, dataAndWifiIcon,
          disableIcon, wifiOnlyIcon, connectionErrorLayout, navBarLayout, dataAndWifiLayout,
          disableLayout, messageLayout, subtitleLayout, wifiOnlyLayout, androidVersionDescription,
          dataAndWifiText, disableText, subtitleText, wifiOnlyText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // "package:type/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
