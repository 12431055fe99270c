/*
 * Holds the single FrameLayout that ContainerIncludeBinding exposes; the subclass passes it once
 * through the protected constructor.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of ContainerIncludeBinding: only the root FrameLayout.
 */
public abstract class BaseFrameBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  protected BaseFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer) {
    // The superclass takes the binding component, the root and the count of observable local
    // fields before the final field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
  }
}
