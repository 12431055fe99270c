/*
 * Binds a `VideoCategoryModel` to one category view. `setCategory` stores the model, sets dirty
 * bit `0x1`, notifies observers and requests a rebind. `executeBindings` later reads the name and
 * image URL and pushes them into the text view and the preview image. Bit `0x2` marks
 * invalidate-all, and the mask `0x3` rebinds on either bit.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class VideoCategoryBinding extends VideoCategoryBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public VideoCategoryBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, all found by tag rather than by id: slot 0 is the root `RelativeLayout`,
        // slot 1 the preview image and slot 2 the name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VideoCategoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // The tags on all three views are cleared once they have been located, including the root
        // before `setRootTag` sets its tag.
        this.ivVideoCategoryPreview.setTag(null);
        this.rlVideoCategoryRoot.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit, which forces the next `executeBindings` to
                // reread `category` even if it never changed.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 22 is the binding id of the category variable
        if (22 == variableId) {
            setCategory((my.com.fendavel.awani.core.models.VideoCategoryModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(@Nullable my.com.fendavel.awani.core.models.VideoCategoryModel Category) {
        // The field is written before the flag is set, so the pass triggered by `requestRebind`
        // sees the new model.
        this.category = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's `category` property with the same id, 22, that
        // `setVariable` accepts.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a `setCategory` call that
            // arrives during this pass sets fresh bits and schedules another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        my.com.fendavel.awani.core.models.VideoCategoryModel category = this.category;
        java.lang.String categoryName = null;
        java.lang.String categoryImageUrl = null;

        // For example, after `setCategory` on a clean binding, `dirtyFlags` is `0x1`, and `0x1 &
        // 0x3` is nonzero, so both views are updated. With no bits set, the views are left alone.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null category, both values stay null and are still passed to the views
                // below.
                if (category != null) {
                    // read category.name
                    categoryName = category.getName();
                    // read category.imageUrl
                    categoryImageUrl = category.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The image is loaded through the app's `setSrcUrl` adapter, and the name through the
            // standard `TextViewBindingAdapter.setText`.
            my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setSrcUrl(this.ivVideoCategoryPreview, categoryImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, categoryName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
