/*
 * Base type for `LinearBinding`: it exposes the root `LinearLayout` as a public final field and
 * hands the binding component, root and observed-field count on to `ViewDataBinding`.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * `_localFieldCount` is the number of observable fields the subclass tracks; `LinearBinding`
   * passes 0.
   */
  protected LinearBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
