/*
 * Wraps the fragment_privacy_policy layout for view binding. bind checks the agree button, the
 * footer and the subtitle in that order and stops at the first one missing. The background image
 * may be absent and is then kept as null. The root must be a RelativeLayout and serves both as
 * getRoot() and as contentContainer.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.com.fendavel.awani.R;

public final class PrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final RelativeLayout contentContainer;

  @Nullable
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView subTitle;

  private PrivacyPolicyBinding(@NonNull RelativeLayout root, @NonNull Button agreeButton,
      @Nullable ImageView backgroundImage, @NonNull LinearLayout footer,
      @NonNull RelativeLayout contentContainer, @NonNull TextView subTitle) {
    this.root = root;
    this.agreeButton = agreeButton;
    this.contentContainer = contentContainer;
    this.backgroundImage = backgroundImage;
    this.footer = footer;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent only supplying layout parameters. When attachToParent is
    // true, addView adds the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyPolicyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnPrivacyPolicyAgree;
      Button agreeButton = rootView.findViewById(id);
      if (agreeButton == null) {
        break missingId;
      }

      // Optional view: absent in some layout variants.
      ImageView backgroundImage = rootView.findViewById(R.id.ivPrivacyPolicyBackgroundImage);

      id = R.id.llPrivacyPolicyFooter;
      LinearLayout footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      // The cast comes after the first two lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only once the button and footer have been found.
      RelativeLayout contentContainer = (RelativeLayout) rootView;

      id = R.id.tvPrivacyPolicySubTitle;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      // contentContainer is passed both as root and as contentContainer, so those two fields hold
      // the same view.
      return new PrivacyPolicyBinding(contentContainer, agreeButton, backgroundImage,
          footer, contentContainer, subTitle);
    }
    // Example: if both the footer and the subtitle are missing, id still holds
    // llPrivacyPolicyFooter's id, so only the footer is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
