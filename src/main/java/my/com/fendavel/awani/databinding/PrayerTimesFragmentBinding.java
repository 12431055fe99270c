/*
 * Data-binding class for the prayer-times fragment layout that declares no variables. Its
 * constructor maps five slots, binds the two included layouts through their own binding classes
 * when they are present, and keeps the root. executeBindings only clears the dirty flag, so a
 * binding pass changes no view.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import my.com.fendavel.awani.R;

public class PrayerTimesFragmentBinding extends FragmentPrayerTimesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_progress_bar_loader, 1);
        sViewsWithIds.put(R.id.layout_retry_panel_loader, 2);
        sViewsWithIds.put(R.id.svPrayerTimes, 3);
        // Slot 0, the root, is not listed here; it is located as the tagged root view.
        sViewsWithIds.put(R.id.rvPrayerTimes, 4);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public PrayerTimesFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the bindings array size, covering slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PrayerTimesFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , bindings[1] != null ? ProgressBarBinding.bind((View) bindings[1]) : null
            , bindings[2] != null ? RetryLayoutBinding.bind((View) bindings[2]) : null
            , (RecyclerView) bindings[4]
            , (NestedScrollView) bindings[3]
            );
        // Slot 0 is kept in this class's own field because the superclass constructor takes no
        // root layout.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No variables exist, so the pass has nothing to read and only resets the flag.
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
