/*
 * Gives the contact-us settings screen typed references to its views. `inflate` builds the tree
 * from `R.layout.fragment_setting_contactus`, and `bind` resolves three children by id. Two of
 * those children are wrapped in their own bindings: the connection-error layout in
 * `RelativeLayoutBinding2` and the navigation bar in `NavbarIncludeBinding`. The third, the
 * `tvContactUs` text, is kept as it is. The root must be a `RelativeLayout`.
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

public final class FragmentSettingContactUsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayoutBinding2 connectionError;

  @NonNull
  public final NavbarIncludeBinding navBar;

  @NonNull
  public final TextView titleView;

  private FragmentSettingContactUsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayoutBinding2 connectionError, @NonNull NavbarIncludeBinding navBar,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.connectionError = connectionError;
    this.navBar = navBar;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by hand. If `attachToParent` is
    // true and `parent` is null, `addView` throws.
    View root = inflater.inflate(R.layout.fragment_setting_contactus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingContactUsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so after a `break` the variable names the first view that
    // was missing, checked in the order error layout, nav bar, title.
    missingId: {
      id = R.id.layout_connection_error;
      View connectionError = rootView.findViewById(id);
      if (connectionError == null) {
        break missingId;
      }
      RelativeLayoutBinding2 binding_connectionError = RelativeLayoutBinding2.bind(connectionError);

      id = R.id.layout_nav_bar;
      View navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }
      // The nav bar is wrapped only after its null check passes. Any child missing inside it is
      // reported by `NavbarIncludeBinding.bind`, not here.
      NavbarIncludeBinding binding_navBar = NavbarIncludeBinding.bind(navBar);

      id = R.id.tvContactUs;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The cast fails with a `ClassCastException` if the layout's root is some other view type.
      return new FragmentSettingContactUsBinding((RelativeLayout) rootView, binding_connectionError,
          binding_navBar, titleView);
    }
    // The numeric id is turned into its resource name so the exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
