/*
 * Binds activity_root by finding its two required children under the root and exposing them, and
 * throws when either is absent. Both inflate overloads end in bind, which can also wrap a view
 * that was inflated elsewhere.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.fendavel.awani.R;

/**
 * View binding for activity_root: the loading background image and the container the navigator
 * puts the screens in.
 */
public final class ActivityRootBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRootMain;

  @NonNull
  public final ImageView ivRootBackground;

  private ActivityRootBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRootMain,
      @NonNull ImageView ivRootBackground) {
    this.rootView = rootView;
    this.flRootMain = flRootMain;
    this.ivRootBackground = ivRootBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_root, parent, false);
    if (attachToParent) {
      // parent must be non-null here; passing true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flRootMain;
      // ViewBindings.findChildViewById searches only the root's descendants, never the root
      // itself, and returns null when the root is not a ViewGroup. So a root that carries this id
      // would not satisfy the lookup.
      FrameLayout flRootMain = ViewBindings.findChildViewById(rootView, id);
      if (flRootMain == null) {
        break missingId;
      }

      id = R.id.ivRootBackground;
      ImageView ivRootBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivRootBackground == null) {
        break missingId;
      }

      return new ActivityRootBinding((FrameLayout) rootView, flRootMain, ivRootBackground);
    }
    // id still holds whichever of the two ids failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
