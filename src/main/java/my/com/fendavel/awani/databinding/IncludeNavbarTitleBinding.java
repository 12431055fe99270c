/*
 * Plain view binding for the navbar title. bind looks up each required child by id. It either
 * returns a binding that holds those children with the root, or throws an error naming the first
 * id it could not find.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import my.com.fendavel.awani.R;

/**
 * View binding for include_navbar_title: a back icon and a screen title.
 */
public final class IncludeNavbarTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIncludedNavbarBack;

  @NonNull
  public final TextView tvIncludedNavbarTitle;

  private IncludeNavbarTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIncludedNavbarBack, @NonNull TextView tvIncludedNavbarTitle) {
    this.rootView = rootView;
    this.ivIncludedNavbarBack = ivIncludedNavbarBack;
    this.tvIncludedNavbarTitle = tvIncludedNavbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNavbarTitleBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break the message names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.ivIncludedNavbarBack;
      // findViewById also matches rootView itself, not only its descendants.
      ImageView ivIncludedNavbarBack = rootView.findViewById(id);
      if (ivIncludedNavbarBack == null) {
        break missingId;
      }

      id = R.id.tvIncludedNavbarTitle;
      TextView tvIncludedNavbarTitle = rootView.findViewById(id);
      if (tvIncludedNavbarTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other type throws ClassCastException.
      return new IncludeNavbarTitleBinding((RelativeLayout) rootView, ivIncludedNavbarBack,
          tvIncludedNavbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the back icon is found but the title is absent, id is left at the title's id
    // and its resource name goes into the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
