/*
 * Binds the navbar include by looking up its child views by id and using the root itself as the
 * choice layout. bind either returns a holder whose fields point at those views or throws
 * NullPointerException naming the first id it could not find.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import my.com.fendavel.awani.R;

public final class NavbarIncludeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIncludedNavbarBack;

  @NonNull
  public final RelativeLayout rlIncludedNavbarChoice;

  @NonNull
  public final TextView tvIncludedNavbarChoice;

  @NonNull
  public final TextView tvIncludedNavbarEdit;

  @NonNull
  public final TextView tvIncludedNavbarTitle;

  private NavbarIncludeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIncludedNavbarBack, @NonNull RelativeLayout rlIncludedNavbarChoice,
      @NonNull TextView tvIncludedNavbarChoice, @NonNull TextView tvIncludedNavbarEdit,
      @NonNull TextView tvIncludedNavbarTitle) {
    this.rootView = rootView;
    this.ivIncludedNavbarBack = ivIncludedNavbarBack;
    this.rlIncludedNavbarChoice = rlIncludedNavbarChoice;
    this.tvIncludedNavbarChoice = tvIncludedNavbarChoice;
    this.tvIncludedNavbarEdit = tvIncludedNavbarEdit;
    this.tvIncludedNavbarTitle = tvIncludedNavbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavbarIncludeBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the view that was missing.
    int id;
    // Any break missingId leaves this block and falls through to the throw below. Only a full set
    // of views reaches the return.
    missingId: {
      id = R.id.ivIncludedNavbarBack;
      ImageView ivIncludedNavbarBack = rootView.findViewById(id);
      if (ivIncludedNavbarBack == null) {
        break missingId;
      }

      // The root is used directly rather than looked up, so rlIncludedNavbarChoice and getRoot()
      // return the same view. A root that is not a RelativeLayout fails here with
      // ClassCastException.
      RelativeLayout rlIncludedNavbarChoice = (RelativeLayout) rootView;

      id = R.id.tvIncludedNavbarChoice;
      TextView tvIncludedNavbarChoice = rootView.findViewById(id);
      if (tvIncludedNavbarChoice == null) {
        break missingId;
      }

      id = R.id.tvIncludedNavbarEdit;
      TextView tvIncludedNavbarEdit = rootView.findViewById(id);
      if (tvIncludedNavbarEdit == null) {
        break missingId;
      }

      id = R.id.tvIncludedNavbarTitle;
      TextView tvIncludedNavbarTitle = rootView.findViewById(id);
      if (tvIncludedNavbarTitle == null) {
        break missingId;
      }

      return new NavbarIncludeBinding((RelativeLayout) rootView, ivIncludedNavbarBack,
          rlIncludedNavbarChoice, tvIncludedNavbarChoice, tvIncludedNavbarEdit,
          tvIncludedNavbarTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
