/*
 * Binds the web story screen, which the mapper creates. mapBindings finds the root by its tag and
 * the page, close button and loading bar by id. The views are stored in the base class fields.
 * With no variables, the dirty flag only tracks invalidate-all, and executeBindings just clears
 * it.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.R;

/**
 * Binding of fragment_web_story as the mapper creates it. The layout has no variables, so nothing
 * is bound; the views are only looked up.
 */
public class WebStoryFragmentDataBinding extends WebStoryFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root RelativeLayout, found by its layout tag.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 hold the web page, close button and loader.
        sViewsWithIds.put(R.id.wvWebStory, 1);
        sViewsWithIds.put(R.id.ivWebStoryClose, 2);
        sViewsWithIds.put(R.id.pbWebStoryLoading, 3);
    }

    public WebStoryFragmentDataBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three id-found views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WebStoryFragmentDataBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Constructor order is close button (2), loader (3), root (0), page (1).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.webkit.WebView) bindings[1]
            );
        // The root is the only view with a binding tag to clear.
        this.rlWebStory.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, standing for invalidate-all.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; there are no bound values to apply.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, then the constructor's invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
