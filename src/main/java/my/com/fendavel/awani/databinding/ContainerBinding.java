package my.com.fendavel.awani.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of an included container layout that exposes only its root (used by
 * ContainerIncludeBinding and VideoFeaturedBinding for their included header slot).
 */
public final class ContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ContainerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ContainerBinding(rootView);
  }
}
