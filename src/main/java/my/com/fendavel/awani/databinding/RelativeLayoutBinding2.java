/*
 * Wraps an existing view whose root is a RelativeLayout, exposing that same layout both as the
 * root and as rlConnectionError. There is no inflate, so callers must already hold the view.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RelativeLayoutBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlConnectionError;

  private RelativeLayoutBinding2(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlConnectionError) {
    this.rootView = rootView;
    this.rlConnectionError = rlConnectionError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeLayoutBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout fails here with ClassCastException.
    RelativeLayout rlConnectionError = (RelativeLayout) rootView;

    return new RelativeLayoutBinding2((RelativeLayout) rootView, rlConnectionError);
  }
}
