/*
 * View binding for the user-guide overlay. bind finds the one required child, the player wrapper.
 * It returns a binding that holds that child with the root frame, or throws an error naming the
 * child's id.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.fendavel.awani.R;

/**
 * The user-guide overlay of the home container: a frame whose player wrapper closes the guide
 * when tapped.
 */
public final class LayoutUserGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flUserGuidePlayerWrapper;

  private LayoutUserGuideBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flUserGuidePlayerWrapper) {
    this.rootView = rootView;
    this.flUserGuidePlayerWrapper = flUserGuidePlayerWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flUserGuidePlayerWrapper;
      // Searches the descendants of rootView but not rootView itself, and returns null when
      // rootView is not a ViewGroup.
      FrameLayout flUserGuidePlayerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (flUserGuidePlayerWrapper == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new LayoutUserGuideBinding((FrameLayout) rootView, flUserGuidePlayerWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the missing view by its resource name rather than by its numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
