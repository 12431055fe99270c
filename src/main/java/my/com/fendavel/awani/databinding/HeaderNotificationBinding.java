/*
 * Binds a notification header layout. The root is passed to BaseImageBinding as a RelativeLayout,
 * and the image found by id ivHeaderNotificationImage is passed alongside it. No variables are
 * declared, so setVariable accepts any id. The rebind that invalidateAll schedules only clears the
 * dirty flag.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.R;

public class HeaderNotificationBinding extends BaseImageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only the image is looked up by id; slot 0 is the root view itself.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivHeaderNotificationImage, 1);
  }

  /**
   * -1 keeps hasPendingBindings true until the constructor's invalidateAll sets the flags to 0x1.
   */
  private long mDirtyFlags = -1L;

  public HeaderNotificationBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: the root at 0 and the image at 1.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private HeaderNotificationBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        );
    this.rlHeaderNotification.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports every variable as accepted without storing it. executeBindings reads no variable
    // either.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound to views, so a pass only marks the binding as up to date.
      mDirtyFlags = 0;
    }
  }
}
