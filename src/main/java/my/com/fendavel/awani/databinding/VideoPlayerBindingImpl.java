/*
 * Concrete binding for the video player screen. mapBindings collects the root frame, controls
 * frame, live TV icon, player view, loading bar and an included connection-error layout, and the
 * constructor hands them to VideoPlayerFragmentBinding. No variables are bound, so the dirty flag
 * only marks the initial pending pass, which executeBindings clears.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.R;

public class VideoPlayerBindingImpl extends VideoPlayerFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_connection_error, 1);
        sViewsWithIds.put(R.id.pvVideoPlayerPlayer, 2);
        sViewsWithIds.put(R.id.pbVideoPlayerLoading, 3);
        sViewsWithIds.put(R.id.flVideoPlayerControls, 4);
        sViewsWithIds.put(R.id.ivLiveTv, 5);
    }

    public VideoPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, and 1 to 5 come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VideoPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (my.com.fendavel.awani.databinding.RelativeLayoutBinding2) (bindings[1] != null ? my.com.fendavel.awani.databinding.RelativeLayoutBinding2.bind((android.view.View) bindings[1]) : null)
            , (android.widget.ProgressBar) bindings[3]
            , (my.com.fendavel.player.view.PlayerView) bindings[2]
            );
        // Only the root's tag is cleared; every other slot is filled through the id table.
        this.frameContainer.setTag(null);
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

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
