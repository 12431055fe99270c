/*
 * Concrete binding that fills a product item's thumbnail, title and description from a
 * ProductModel. setProduct stores the model, sets dirty bit 0x1 and requests a rebind.
 * executeBindings later takes a snapshot of the dirty flags and clears them under the lock, reads
 * the three strings and pushes them into the views. The description view has no public field, so
 * this class holds it privately.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.core.models.ProductModel;

public class ProductItemBindingImpl extends ProductItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No id table: the four slots, 0 to 3, hold the root and the three views with bound
        // content, and the constructor clears each one's tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final TextView tvDescription;

    public ProductItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size, one slot per view listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProductItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.ivThumbnail.setTag(null);
        this.tvDescription = (android.widget.TextView) bindings[3];
        this.tvDescription.setTag(null);
        this.rlRoot.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the refresh-everything bit; executeBindings tests the mask 0x3, so either
                // this bit or the product bit 0x1 triggers a full update of all three views.
                mDirtyFlags = 0x2L;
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

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 22 is the generated id of the product variable; any other id is reported as not handled
        // by returning false.
        if (22 == variableId) {
            setProduct((ProductModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProduct(@Nullable ProductModel product) {
        this.mProduct = product;
        // Only the dirty bit is updated under the lock; after it, observers of property 22 are
        // notified and a rebind is scheduled.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and clear happen together, so a setProduct arriving during this pass
            // sets a fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String productThumbnail = null;
        java.lang.String productTitle = null;
        java.lang.String productDescription = null;
        my.com.fendavel.awani.core.models.ProductModel product = mProduct;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null product the three strings stay null, so the title and description
                // get null text and the thumbnail adapter gets a null URL, rather than keeping the
                // previous values.
                if (product != null) {
                    // read product.thumbnail
                    productThumbnail = product.getThumbnail();
                    // read product.title
                    productTitle = product.getTitle();
                    // read product.description
                    productDescription = product.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setSrcUrl(this.ivThumbnail, productThumbnail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, productDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, productTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
