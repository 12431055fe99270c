/*
 * Base type for `VideoCategoryBinding`. It exposes the preview image, root layout and name text as
 * public final fields. It also holds the bindable `category` model, which only a subclass can set,
 * through the abstract `setCategory`.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.core.models.VideoCategoryModel;

public abstract class VideoCategoryBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView ivVideoCategoryPreview;

  @NonNull
  public final RelativeLayout rlVideoCategoryRoot;

  @NonNull
  public final TextView nameView;

  /**
   * Protected so the subclass can write it in `setCategory` and read it in `executeBindings`.
   * Outside code reads it only through `getCategory`.
   */
  @Bindable
  protected VideoCategoryModel category;

  protected VideoCategoryBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivVideoCategoryPreview, RelativeLayout rlVideoCategoryRoot, TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVideoCategoryPreview = ivVideoCategoryPreview;
    this.rlVideoCategoryRoot = rlVideoCategoryRoot;
    this.nameView = nameView;
  }

  /**
   * The implementation must also mark the binding dirty and request a rebind, or the views will
   * not show the new model.
   */
  public abstract void setCategory(@Nullable VideoCategoryModel category);

  /**
   * Returns the last model given to `setCategory`, which may be null.
   */
  @Nullable
  public VideoCategoryModel getCategory() {
    return category;
  }
}
