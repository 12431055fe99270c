/*
 * Data binding for the featured-video section. It maps seven slots: slot 0 is the root
 * `RelativeLayout`, slot 1 a `FrameLayout`, and slot 2 an optional view wrapped as a
 * `ContainerBinding`. Slots 3 to 6 are found by id. The class has no variables or observed fields,
 * so its dirty flag only tracks invalidation, and `executeBindings` writes nothing to the views.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class VideoFeaturedBinding extends VideoFeaturedBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 3 to 6, which the constructor casts to the title text, schedule text,
        // `RecyclerView` and `ProgressBar`.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(my.com.fendavel.awani.R.id.tvVideoFeaturedTitle, 3);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.tvVideoFeaturedSchedule, 4);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.rvVideoFeatured, 5);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.pbVideoFeaturedLoader, 6);
    }
    // views
    @Nullable
    private final my.com.fendavel.awani.databinding.ContainerBinding includedHeader;

    public VideoFeaturedBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 to 6, covering every index used in the id map and the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VideoFeaturedBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // `liveTvSection` receives the root from slot 0, and `rpFeaturedVideos` receives the
        // `FrameLayout` in slot 1.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.liveTvSection.setTag(null);
        // If slot 2 is empty, the field is left null instead of calling `bind`.
        this.includedHeader = (bindings[2] != null) ? my.com.fendavel.awani.databinding.ContainerBinding.bind((android.view.View)bindings[2]) : null;
        this.rpFeaturedVideos.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit `0x1` means invalidated. `hasPendingBindings` reports true until
                // `executeBindings` clears it.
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
        boolean variableSet = true;
            // Returns true for any id without storing anything, because this layout declares no
            // variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
