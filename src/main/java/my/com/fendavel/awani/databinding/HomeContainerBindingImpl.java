/*
 * Concrete home container binding. mapBindings resolves six slots: the root by its layout tag and
 * five views by id. The private constructor casts those views, binds the two included layouts and
 * hands everything to the abstract base. With no variables, the dirty-flag methods only schedule a
 * rebind and then clear it.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.R;

public class HomeContainerBindingImpl extends HomeContainerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These slot numbers must match the bindings[...] index used for each cast in the
        // constructor and stay below the count of 6.
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root RelativeLayout, located by its layout tag.
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.layout_connection_error, 2);
        sViewsWithIds.put(R.id.layout_user_guide, 3);
        sViewsWithIds.put(R.id.flMiniPlayer, 4);
        sViewsWithIds.put(R.id.bnvHomeContainerBottomBar, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public HomeContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HomeContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 3 hold the roots of the included layouts; each is wrapped by its own bind
        // method, which finds the views inside it, and an empty slot yields null.
        super(bindingComponent, root, 0
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , bindings[2] != null ? RelativeLayoutBinding2.bind((View) bindings[2]) : null
            , bindings[3] != null ? LayoutUserGuideBinding.bind((View) bindings[3]) : null
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's lookup tag, then records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x1 and schedules the first rebind.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id as set without storing a value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
