/*
 * Inflates or wraps the about-us layout and checks that every required view exists before exposing
 * the views as final fields. Both inflate overloads inflate without attaching, add the root to the
 * parent only when asked, and then call bind. bind looks the views up in a fixed order and either
 * builds the binding or throws an exception naming the first absent id. The two includes are
 * handed to their own bindings, so callers reach their inner views through layoutConnectionError
 * and layoutNavBar.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.com.fendavel.awani.R;

/**
 * View binding of the about-us screen (fragment_setting_about_us): the navbar and
 * connection-error includes, the three document rows with the titles of two of them, and the
 * version line.
 */
public final class AboutUsBinding implements ViewBinding {
  /**
   * The layout's top-level view, which bind casts to RelativeLayout; a layout whose root is
   * another type makes bind throw ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayoutBinding2 layoutConnectionError;

  @NonNull
  public final NavbarIncludeBinding layoutNavBar;

  @NonNull
  public final RelativeLayout rlAboutUsGeneralTerms;

  @NonNull
  public final RelativeLayout rlAboutUsPrivacyPolicy;

  @NonNull
  public final RelativeLayout rlAboutUsUserTerms;

  @NonNull
  public final TextView tvAboutUsCopyright;

  @NonNull
  public final TextView tvPrivacyTitle;

  @NonNull
  public final TextView tvTncTitle;

  private AboutUsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayoutBinding2 layoutConnectionError,
      @NonNull NavbarIncludeBinding layoutNavBar, @NonNull RelativeLayout rlAboutUsGeneralTerms,
      @NonNull RelativeLayout rlAboutUsPrivacyPolicy, @NonNull RelativeLayout rlAboutUsUserTerms,
      @NonNull TextView tvAboutUsCopyright, @NonNull TextView tvPrivacyTitle,
      @NonNull TextView tvTncTitle) {
    this.rootView = rootView;
    this.layoutConnectionError = layoutConnectionError;
    this.layoutNavBar = layoutNavBar;
    this.rlAboutUsGeneralTerms = rlAboutUsGeneralTerms;
    this.rlAboutUsPrivacyPolicy = rlAboutUsPrivacyPolicy;
    this.rlAboutUsUserTerms = rlAboutUsUserTerms;
    this.tvAboutUsCopyright = tvAboutUsCopyright;
    this.tvPrivacyTitle = tvPrivacyTitle;
    this.tvTncTitle = tvTncTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no layout params from a container until
    // someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater take layout params from the parent
    // without attaching. The addView below does the attaching, so parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_setting_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutUsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was missing. For
    // example, a layout lacking rlAboutUsPrivacyPolicy skips the remaining three lookups and
    // reports that id. If several views are missing, only the first in this order is reported.
    int id;
    missingId: {
      id = R.id.layoutConnectionError;
      // findViewById checks the root itself and then its descendants, returning the first view in
      // the tree with this id.
      View layoutConnectionError = rootView.findViewById(id);
      if (layoutConnectionError == null) {
        break missingId;
      }
      // The include's root is passed to its own binding, which resolves the views inside the
      // connection-error include.
      RelativeLayoutBinding2 binding_layoutConnectionError = RelativeLayoutBinding2.bind(layoutConnectionError);

      id = R.id.layoutNavBar;
      View layoutNavBar = rootView.findViewById(id);
      if (layoutNavBar == null) {
        break missingId;
      }
      NavbarIncludeBinding binding_layoutNavBar = NavbarIncludeBinding.bind(layoutNavBar);

      id = R.id.rlAboutUsGeneralTerms;
      RelativeLayout rlAboutUsGeneralTerms = rootView.findViewById(id);
      if (rlAboutUsGeneralTerms == null) {
        break missingId;
      }

      id = R.id.rlAboutUsPrivacyPolicy;
      RelativeLayout rlAboutUsPrivacyPolicy = rootView.findViewById(id);
      if (rlAboutUsPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.rlAboutUsUserTerms;
      RelativeLayout rlAboutUsUserTerms = rootView.findViewById(id);
      if (rlAboutUsUserTerms == null) {
        break missingId;
      }

      id = R.id.tvAboutUsCopyright;
      TextView tvAboutUsCopyright = rootView.findViewById(id);
      if (tvAboutUsCopyright == null) {
        break missingId;
      }

      id = R.id.tvPrivacyTitle;
      TextView tvPrivacyTitle = rootView.findViewById(id);
      if (tvPrivacyTitle == null) {
        break missingId;
      }

      id = R.id.tvTncTitle;
      TextView tvTncTitle = rootView.findViewById(id);
      if (tvTncTitle == null) {
        break missingId;
      }

      return new AboutUsBinding((RelativeLayout) rootView, binding_layoutConnectionError,
          binding_layoutNavBar, rlAboutUsGeneralTerms, rlAboutUsPrivacyPolicy, rlAboutUsUserTerms,
          tvAboutUsCopyright, tvPrivacyTitle, tvTncTitle);
    }
    // Reached only through a break. getResourceName turns the int id into a readable
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
