/*
 * Abstract data binding for a product item that keeps final references to the thumbnail image, the
 * root layout and the title text, and holds the bound ProductModel in mProduct. Subclasses
 * implement setProduct to store the model and schedule a rebind; getProduct returns whatever was
 * last set, possibly null.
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

import my.com.fendavel.awani.core.models.ProductModel;

public abstract class ProductItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected ProductModel mProduct;

  protected ProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivThumbnail, RelativeLayout rlRoot, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivThumbnail = ivThumbnail;
    this.rlRoot = rlRoot;
    this.tvTitle = tvTitle;
  }

  public abstract void setProduct(@Nullable ProductModel product);

  @Nullable
  public ProductModel getProduct() {
    return mProduct;
  }
}
