/*
 * Offers only bind and no inflate: it wraps a ProgressBar view that already exists.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The layout is a single ProgressBar, so root and includedProgressBarLoader are the same object.
 */
public final class ProgressBarBinding implements ViewBinding {
  @NonNull
  private final ProgressBar root;

  @NonNull
  public final ProgressBar includedProgressBarLoader;

  private ProgressBarBinding(@NonNull ProgressBar root, @NonNull ProgressBar includedProgressBarLoader) {
    this.root = root;
    this.includedProgressBarLoader = includedProgressBarLoader;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return root;
  }

  @NonNull
  public static ProgressBarBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a binding with null fields could be built
    // despite the non-null annotations.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other view type throws ClassCastException here.
    ProgressBar includedProgressBarLoader = (ProgressBar) rootView;

    return new ProgressBarBinding(includedProgressBarLoader, includedProgressBarLoader);
  }
}
