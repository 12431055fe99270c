/*
 * Holds typed references to the views of the prayer-times container layout. inflate builds the
 * view tree from fragment_prayer_times_container and passes its root to bind. bind looks up each
 * child by id in a fixed order and stops at the first one missing, throwing NullPointerException
 * with that id's resource name. Three included layouts are stored as their own binding objects
 * rather than as views, so their inner views are reached through those objects. The finished
 * holder's fields are final, and getRoot returns the root cast to RelativeLayout.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import my.com.fendavel.android.shared.commons.views.NonSwipeableViewPager;
import my.com.fendavel.awani.R;

public final class PrayerTimesContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnLocateMe;

  @NonNull
  public final LinearLayout dropDownContainer;

  @NonNull
  public final RelativeLayout flLocateMeBar;

  @NonNull
  public final ImageView ivAboutUsBack;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivShareButton;

  @NonNull
  public final ImageButton ivShowQiblaButton;

  @NonNull
  public final ImageView ivSponsorBrand;

  /**
   * Holds the included layout's binding, not its root view. The included views are reached through
   * this object's fields.
   */
  @NonNull
  public final RelativeLayoutBinding2 layoutConnectionError;

  @NonNull
  public final ProgressBarBinding layoutProgressBar;

  @NonNull
  public final RetryLayoutBinding layoutRetry;

  @NonNull
  public final FrameLayout llStates;

  @NonNull
  public final FrameLayout llZones;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlPrayerHeader;

  @NonNull
  public final RelativeLayout rlPrayersContainer;

  @NonNull
  public final TabLayout tlPrayerTimes;

  @NonNull
  public final TextView tvHijriDate;

  @NonNull
  public final TextView tvNextPrayerTime;

  @NonNull
  public final TextView tvNextPrayerTimeCountdown;

  @NonNull
  public final TextView tvSelectedState;

  @NonNull
  public final TextView tvSelectedZone;

  /**
   * Typed as NonSwipeableViewPager, so the layout must hold that class or a subclass under this
   * id.
   */
  @NonNull
  public final NonSwipeableViewPager vpPrayerTimes;

  /**
   * Private, so instances come only from bind or inflate, which supply every reference.
   */
  private PrayerTimesContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnLocateMe, @NonNull LinearLayout dropDownContainer,
      @NonNull RelativeLayout flLocateMeBar, @NonNull ImageView ivAboutUsBack,
      @NonNull ImageView ivBackground, @NonNull ImageView ivLocation,
      @NonNull ImageView ivShareButton, @NonNull ImageButton ivShowQiblaButton,
      @NonNull ImageView ivSponsorBrand, @NonNull RelativeLayoutBinding2 layoutConnectionError,
      @NonNull ProgressBarBinding layoutProgressBar, @NonNull RetryLayoutBinding layoutRetry,
      @NonNull FrameLayout llStates, @NonNull FrameLayout llZones, @NonNull RelativeLayout rlHeader,
      @NonNull RelativeLayout rlPrayerHeader, @NonNull RelativeLayout rlPrayersContainer,
      @NonNull TabLayout tlPrayerTimes, @NonNull TextView tvHijriDate,
      @NonNull TextView tvNextPrayerTime, @NonNull TextView tvNextPrayerTimeCountdown,
      @NonNull TextView tvSelectedState, @NonNull TextView tvSelectedZone,
      @NonNull NonSwipeableViewPager vpPrayerTimes) {
    this.rootView = rootView;
    this.btnLocateMe = btnLocateMe;
    this.dropDownContainer = dropDownContainer;
    this.flLocateMeBar = flLocateMeBar;
    this.ivAboutUsBack = ivAboutUsBack;
    this.ivBackground = ivBackground;
    this.ivLocation = ivLocation;
    this.ivShareButton = ivShareButton;
    this.ivShowQiblaButton = ivShowQiblaButton;
    this.ivSponsorBrand = ivSponsorBrand;
    this.layoutConnectionError = layoutConnectionError;
    this.layoutProgressBar = layoutProgressBar;
    this.layoutRetry = layoutRetry;
    this.llStates = llStates;
    this.llZones = llZones;
    this.rlHeader = rlHeader;
    this.rlPrayerHeader = rlPrayerHeader;
    this.rlPrayersContainer = rlPrayersContainer;
    this.tlPrayerTimes = tlPrayerTimes;
    this.tvHijriDate = tvHijriDate;
    this.tvNextPrayerTime = tvNextPrayerTime;
    this.tvNextPrayerTimeCountdown = tvNextPrayerTimeCountdown;
    this.tvSelectedState = tvSelectedState;
    this.tvSelectedZone = tvSelectedZone;
    this.vpPrayerTimes = vpPrayerTimes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrayerTimesContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout params of the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrayerTimesContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root afterwards, so a given parent supplies layout
    // params even when not attaching. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_prayer_times_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static PrayerTimesContainerBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so a break leaves it pointing at the missing
    // view.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw after it. Only when every
    // lookup succeeds is the constructor reached.
    missingId: {
      id = R.id.btnLocateMe;
      // findViewById is generic, so a view of another class under this id fails with
      // ClassCastException here rather than with NullPointerException.
      TextView btnLocateMe = rootView.findViewById(id);
      if (btnLocateMe == null) {
        break missingId;
      }

      id = R.id.dropDownContainer;
      LinearLayout dropDownContainer = rootView.findViewById(id);
      if (dropDownContainer == null) {
        break missingId;
      }

      id = R.id.flLocateMeBar;
      RelativeLayout flLocateMeBar = rootView.findViewById(id);
      if (flLocateMeBar == null) {
        break missingId;
      }

      id = R.id.ivAboutUsBack;
      ImageView ivAboutUsBack = rootView.findViewById(id);
      if (ivAboutUsBack == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = rootView.findViewById(id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivShareButton;
      ImageView ivShareButton = rootView.findViewById(id);
      if (ivShareButton == null) {
        break missingId;
      }

      id = R.id.ivShowQiblaButton;
      ImageButton ivShowQiblaButton = rootView.findViewById(id);
      if (ivShowQiblaButton == null) {
        break missingId;
      }

      id = R.id.ivSponsorBrand;
      ImageView ivSponsorBrand = rootView.findViewById(id);
      if (ivSponsorBrand == null) {
        break missingId;
      }

      id = R.id.layout_connection_error;
      View layoutConnectionError = rootView.findViewById(id);
      if (layoutConnectionError == null) {
        break missingId;
      }
      // The included root is found first and only then bound. RelativeLayoutBinding2.bind may
      // raise its own error if the included layout lacks the views it expects.
      RelativeLayoutBinding2 binding_layoutConnectionError = RelativeLayoutBinding2.bind(layoutConnectionError);

      id = R.id.layout_progress_bar;
      View layoutProgressBar = rootView.findViewById(id);
      if (layoutProgressBar == null) {
        break missingId;
      }
      // Same pattern as the connection-error include: the included root is checked for null before
      // its binding is created.
      ProgressBarBinding binding_layoutProgressBar = ProgressBarBinding.bind(layoutProgressBar);

      id = R.id.layout_retry;
      View layoutRetry = rootView.findViewById(id);
      if (layoutRetry == null) {
        break missingId;
      }
      RetryLayoutBinding binding_layoutRetry = RetryLayoutBinding.bind(layoutRetry);

      id = R.id.llStates;
      FrameLayout llStates = rootView.findViewById(id);
      if (llStates == null) {
        break missingId;
      }

      id = R.id.llZones;
      FrameLayout llZones = rootView.findViewById(id);
      if (llZones == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = rootView.findViewById(id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rlPrayerHeader;
      RelativeLayout rlPrayerHeader = rootView.findViewById(id);
      if (rlPrayerHeader == null) {
        break missingId;
      }

      id = R.id.rlPrayersContainer;
      RelativeLayout rlPrayersContainer = rootView.findViewById(id);
      if (rlPrayersContainer == null) {
        break missingId;
      }

      id = R.id.tlPrayerTimes;
      TabLayout tlPrayerTimes = rootView.findViewById(id);
      if (tlPrayerTimes == null) {
        break missingId;
      }

      id = R.id.tvHijriDate;
      TextView tvHijriDate = rootView.findViewById(id);
      if (tvHijriDate == null) {
        break missingId;
      }

      id = R.id.tvNextPrayerTime;
      TextView tvNextPrayerTime = rootView.findViewById(id);
      if (tvNextPrayerTime == null) {
        break missingId;
      }

      id = R.id.tvNextPrayerTimeCountdown;
      TextView tvNextPrayerTimeCountdown = rootView.findViewById(id);
      if (tvNextPrayerTimeCountdown == null) {
        break missingId;
      }

      id = R.id.tvSelectedState;
      TextView tvSelectedState = rootView.findViewById(id);
      if (tvSelectedState == null) {
        break missingId;
      }

      id = R.id.tvSelectedZone;
      TextView tvSelectedZone = rootView.findViewById(id);
      if (tvSelectedZone == null) {
        break missingId;
      }

      id = R.id.vpPrayerTimes;
      NonSwipeableViewPager vpPrayerTimes = rootView.findViewById(id);
      if (vpPrayerTimes == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout throws
      // ClassCastException even after every child was found.
      return new PrayerTimesContainerBinding((RelativeLayout) rootView, btnLocateMe,
          dropDownContainer, flLocateMeBar, ivAboutUsBack, ivBackground, ivLocation, ivShareButton,
          ivShowQiblaButton, ivSponsorBrand, binding_layoutConnectionError, binding_layoutProgressBar,
          binding_layoutRetry, llStates, llZones, rlHeader, rlPrayerHeader, rlPrayersContainer,
          tlPrayerTimes, tvHijriDate, tvNextPrayerTime, tvNextPrayerTimeCountdown, tvSelectedState,
          tvSelectedZone, vpPrayerTimes);
    }
    // getResourceName expands the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
