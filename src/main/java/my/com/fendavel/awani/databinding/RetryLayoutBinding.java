/*
 * Binds the full-screen retry panel layout. The view can be inflated fresh or bound from an
 * existing view, such as an include that a screen holds. Either way, bind looks up the retry
 * button inside the root and reuses the root as the panel. A missing button stops binding with an
 * exception naming its id.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.fendavel.awani.R;

/**
 * View binding for include_retry_layout: the full-screen retry panel (its root) and its retry
 * button. Screens include it under their own include id and bind it from that view.
 */
public final class RetryLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRetryButton;

  @NonNull
  public final RelativeLayout rlRetryPanelFullscreen;

  private RetryLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivRetryButton,
      @NonNull RelativeLayout rlRetryPanelFullscreen) {
    this.rootView = rootView;
    this.ivRetryButton = ivRetryButton;
    this.rlRetryPanelFullscreen = rlRetryPanelFullscreen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root is not attached to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, even when a parent is given. Attaching would
    // make inflate return the parent instead of the layout root. When asked, the root is added by
    // hand below, so bind receives the panel either way.
    View root = inflater.inflate(R.layout.include_retry_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetryLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the id that was
    // searched. That lets the single throw below name the missing view.
    missingId: {
      id = R.id.ivRetryButton;
      ImageView ivRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (ivRetryButton == null) {
        break missingId;
      }

      // The root is the panel itself, whatever id the including layout gave it.
      RelativeLayout rlRetryPanelFullscreen = (RelativeLayout) rootView;

      return new RetryLayoutBinding((RelativeLayout) rootView, ivRetryButton, rlRetryPanelFullscreen);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The method
    // throws instead of returning a binding with a null view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
