/*
 * Declares the views of the Setting tab layout as final fields. The subclass gives the protected
 * constructor every view in a fixed order, and the constructor stores each one exactly once. The
 * layout declares no bindable variables here, so this class only carries views. getLayoutHeader
 * gives a second name for the included header. inflate passes the layout id to the data binding
 * runtime, which creates and returns the concrete subclass.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.R;

/**
 * Views of the fragment_setting layout (the Setting tab): the account section, the setting rows
 * with their titles, switches and values, and the included tab header. SettingBinding, which
 * DataBinderMapperImpl builds for fragment_setting, fills them from its view slots.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ImageView ivSettingAboutUsNext;

  @NonNull
  public final ImageView ivSettingBookmarkNext;

  @NonNull
  public final ImageView ivSettingContactUsNext;

  @NonNull
  public final ImageView ivSettingFAQNext;

  @NonNull
  public final ImageView ivSettingFeedbackNext;

  /**
   * ivGridToggle and ivListToggle are ImageViews, while ivGridToggleAlt and ivListToggleAlt
   * further down are TextViews, so the name does not tell the type.
   */
  @NonNull
  public final ImageView ivGridToggle;

  @NonNull
  public final ImageView ivListToggle;

  @NonNull
  public final ImageView ivSettingVideoAutoPlayNext;

  /**
   * The included header is held as its own binding; its inner views are reached through this field
   * or through getLayoutHeader, which returns the same object.
   */
  @NonNull
  public final HeaderMainBinding includedHeader;

  @NonNull
  public final LinearLayout llLoginPrompt;

  @NonNull
  public final LinearLayout llGridView;

  @NonNull
  public final LinearLayout llListView;

  /**
   * llLoggedIn is typed RelativeLayout, unlike the LinearLayout fields around it. Code that casts
   * it to LinearLayout throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llLoggedIn;

  @NonNull
  public final LinearLayout llNotLoggedIn;

  @NonNull
  public final ProgressBar pbSettingLoader;

  @NonNull
  public final RelativeLayout rlLogout;

  @NonNull
  public final RelativeLayout rlSettingAboutUs;

  @NonNull
  public final RelativeLayout rlSettingBackdoorApi;

  @NonNull
  public final RelativeLayout rlSettingBookmark;

  @NonNull
  public final RelativeLayout rlSettingContactUs;

  @NonNull
  public final RelativeLayout rlSettingFAQ;

  @NonNull
  public final RelativeLayout rlSettingFeedback;

  @NonNull
  public final RelativeLayout rlSettingNotification;

  @NonNull
  public final RelativeLayout rlSettingPrayerTimes;

  @NonNull
  public final RelativeLayout rlSettingPresentationLayout;

  @NonNull
  public final RelativeLayout rlSettingVideoAutoplay;

  /**
   * The three toggles are the framework android.widget.Switch type.
   */
  @NonNull
  public final Switch switchBackdoor;

  @NonNull
  public final Switch switchNotification;

  @NonNull
  public final Switch switchPrayerTimes;

  @NonNull
  public final ScrollView svSettingContainer;

  /**
   * From here to the end every field is a TextView. Because they share a type, the subclass can
   * pass two of them in swapped order without a compile error, and the wrong view would then be
   * bound silently.
   */
  @NonNull
  public final TextView tvAboutAwaniTitle;

  @NonNull
  public final TextView tvAppSettingTitle;

  @NonNull
  public final TextView tvLogoutTitle;

  @NonNull
  public final TextView aboutUsTitle;

  @NonNull
  public final TextView tvSettingBackdoorApi;

  @NonNull
  public final TextView bookmarksTitle;

  @NonNull
  public final TextView notificationBadge;

  @NonNull
  public final TextView contactUsTitle;

  @NonNull
  public final TextView faqTitle;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final TextView ivGridToggleAlt;

  @NonNull
  public final TextView ivListToggleAlt;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final TextView prayerTimesTitle;

  @NonNull
  public final TextView presentationTypeTitle;

  @NonNull
  public final TextView videoAutoPlayTitle;

  @NonNull
  public final TextView videoAutoPlayValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvProfileName;

  /**
   * Takes the views by position in the same order as the fields. Long runs share a type
   * (ImageView, RelativeLayout, TextView), so any reordering here has to be mirrored exactly in
   * the subclass's call, or views end up under the wrong names.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin,
      ImageView ivSettingAboutUsNext,
      ImageView ivSettingBookmarkNext,
      ImageView ivSettingContactUsNext,
      ImageView ivSettingFAQNext,
      ImageView ivSettingFeedbackNext,
      ImageView ivGridToggle,
      ImageView ivListToggle,
      ImageView ivSettingVideoAutoPlayNext,
      HeaderMainBinding includedHeader,
      LinearLayout llLoginPrompt,
      LinearLayout llGridView,
      LinearLayout llListView,
      RelativeLayout llLoggedIn,
      LinearLayout llNotLoggedIn,
      ProgressBar pbSettingLoader,
      RelativeLayout rlLogout,
      RelativeLayout rlSettingAboutUs,
      RelativeLayout rlSettingBackdoorApi,
      RelativeLayout rlSettingBookmark,
      RelativeLayout rlSettingContactUs,
      RelativeLayout rlSettingFAQ,
      RelativeLayout rlSettingFeedback,
      RelativeLayout rlSettingNotification,
      RelativeLayout rlSettingPrayerTimes,
      RelativeLayout rlSettingPresentationLayout,
      RelativeLayout rlSettingVideoAutoplay,
      Switch switchBackdoor,
      Switch switchNotification,
      Switch switchPrayerTimes,
      ScrollView svSettingContainer,
      TextView tvAboutAwaniTitle,
      TextView tvAppSettingTitle,
      TextView tvLogoutTitle,
      TextView aboutUsTitle,
      TextView tvSettingBackdoorApi,
      TextView bookmarksTitle,
      TextView notificationBadge,
      TextView contactUsTitle,
      TextView faqTitle,
      TextView feedbackTitle,
      TextView ivGridToggleAlt,
      TextView ivListToggleAlt,
      TextView notificationTitle,
      TextView prayerTimesTitle,
      TextView presentationTypeTitle,
      TextView videoAutoPlayTitle,
      TextView videoAutoPlayValue,
      TextView tvTitle,
      TextView tvProfileName) {
    // The superclass first receives the binding component, the root and the count of observable
    // local fields; only then are the final fields assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.ivSettingAboutUsNext = ivSettingAboutUsNext;
    this.ivSettingBookmarkNext = ivSettingBookmarkNext;
    this.ivSettingContactUsNext = ivSettingContactUsNext;
    this.ivSettingFAQNext = ivSettingFAQNext;
    this.ivSettingFeedbackNext = ivSettingFeedbackNext;
    this.ivGridToggle = ivGridToggle;
    this.ivListToggle = ivListToggle;
    this.ivSettingVideoAutoPlayNext = ivSettingVideoAutoPlayNext;
    this.includedHeader = includedHeader;
    this.llLoginPrompt = llLoginPrompt;
    this.llGridView = llGridView;
    this.llListView = llListView;
    this.llLoggedIn = llLoggedIn;
    this.llNotLoggedIn = llNotLoggedIn;
    this.pbSettingLoader = pbSettingLoader;
    this.rlLogout = rlLogout;
    this.rlSettingAboutUs = rlSettingAboutUs;
    this.rlSettingBackdoorApi = rlSettingBackdoorApi;
    this.rlSettingBookmark = rlSettingBookmark;
    this.rlSettingContactUs = rlSettingContactUs;
    this.rlSettingFAQ = rlSettingFAQ;
    this.rlSettingFeedback = rlSettingFeedback;
    this.rlSettingNotification = rlSettingNotification;
    this.rlSettingPrayerTimes = rlSettingPrayerTimes;
    this.rlSettingPresentationLayout = rlSettingPresentationLayout;
    this.rlSettingVideoAutoplay = rlSettingVideoAutoplay;
    this.switchBackdoor = switchBackdoor;
    this.switchNotification = switchNotification;
    this.switchPrayerTimes = switchPrayerTimes;
    this.svSettingContainer = svSettingContainer;
    this.tvAboutAwaniTitle = tvAboutAwaniTitle;
    this.tvAppSettingTitle = tvAppSettingTitle;
    this.tvLogoutTitle = tvLogoutTitle;
    this.aboutUsTitle = aboutUsTitle;
    this.tvSettingBackdoorApi = tvSettingBackdoorApi;
    this.bookmarksTitle = bookmarksTitle;
    this.notificationBadge = notificationBadge;
    this.contactUsTitle = contactUsTitle;
    this.faqTitle = faqTitle;
    this.feedbackTitle = feedbackTitle;
    this.ivGridToggleAlt = ivGridToggleAlt;
    this.ivListToggleAlt = ivListToggleAlt;
    this.notificationTitle = notificationTitle;
    this.prayerTimesTitle = prayerTimesTitle;
    this.presentationTypeTitle = presentationTypeTitle;
    this.videoAutoPlayTitle = videoAutoPlayTitle;
    this.videoAutoPlayValue = videoAutoPlayValue;
    this.tvTitle = tvTitle;
    this.tvProfileName = tvProfileName;
  }

  /** The included tab header, as SettingFragment names it. */
  @NonNull
  public HeaderMainBinding getLayoutHeader() {
    // Returns the same instance as includedHeader, so reading or changing views through either
    // name affects the same header.
    return includedHeader;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component held by DataBindingUtil, which is null unless the app has set
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching. The runtime looks up the class registered for
    // fragment_setting and returns it cast to this type, and it throws if that class is not a
    // FragmentSettingBinding.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }
}
