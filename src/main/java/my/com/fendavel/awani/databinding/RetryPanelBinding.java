/*
 * Abstract binding for a retry panel layout that holds its root RelativeLayout, background image
 * and retry button image as public final fields, set once by the constructor; it declares no
 * bindable variables.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RetryPanelBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout flRetryPanel;

  @NonNull
  public final ImageView imRetryPanelBackground;

  @NonNull
  public final ImageView ivRetryPanelBtn;

  protected RetryPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout flRetryPanel, ImageView imRetryPanelBackground, ImageView ivRetryPanelBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flRetryPanel = flRetryPanel;
    this.imRetryPanelBackground = imRetryPanelBackground;
    this.ivRetryPanelBtn = ivRetryPanelBtn;
  }
}
