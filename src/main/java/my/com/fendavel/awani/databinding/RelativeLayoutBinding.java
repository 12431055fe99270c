/*
 * Wraps a view that is expected to be a RelativeLayout, without looking up any children.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose only exposed view is the root, so rlConnectionError and getRoot() return the same
 * RelativeLayout.
 */
public final class RelativeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlConnectionError;

  private RelativeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlConnectionError) {
    this.rootView = rootView;
    this.rlConnectionError = rlConnectionError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeLayoutBinding bind(@NonNull View rootView) {
    // A null root is rejected here, with the message "rootView", before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class fails this cast with ClassCastException.
    RelativeLayout rlConnectionError = (RelativeLayout) rootView;

    return new RelativeLayoutBinding((RelativeLayout) rootView, rlConnectionError);
  }
}
