/*
 * Holds the single ImageView of a contest logo layout in a public final field, which a subclass
 * finds in the inflated tree and passes to the constructor once.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContestLogoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView contestLogo;

  protected ContestLogoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView contestLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contestLogo = contestLogo;
  }
}
