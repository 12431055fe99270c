/*
 * Copies the selected model's name into the row's TextView using two dirty bits: 0x1 when a new
 * model is set and 0x2 for a full invalidation. The constructor maps the two tagged views into
 * slots 0 and 1, clears their tags and calls invalidateAll. The first executeBindings pass
 * therefore writes the name even if no model has been set yet.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PrayerTimesSelectionItemBindingImpl extends PrayerTimesSelectionItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PrayerTimesSelectionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No include table or id map is needed because both views are found by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PrayerTimesSelectionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.flPrayerTimesSelection.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 19 matches the id that setPrayerTimesSelection notifies. Any other id returns false and
        // changes nothing.
        if (19 == variableId) {
            setPrayerTimesSelection((my.com.fendavel.awani.core.models.PrayerTimesSelectionModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrayerTimesSelection(@Nullable my.com.fendavel.awani.core.models.PrayerTimesSelectionModel PrayerTimesSelection) {
        this.mPrayerTimesSelection = PrayerTimesSelection;
        // Marking bit 0x1 under the lock means that a pass already under way, having cleared its
        // flags, still leaves this change for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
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
            mDirtyFlags = 0;
        }
        java.lang.String prayerTimesSelectionName = null;
        my.com.fendavel.awani.core.models.PrayerTimesSelectionModel prayerTimesSelection = mPrayerTimesSelection;

        // Mask 0x3 accepts either bit. With a null model the name stays null and setText gives the
        // view no text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (prayerTimesSelection != null) {
                    // read prayerTimesSelection.name
                    prayerTimesSelectionName = prayerTimesSelection.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, prayerTimesSelectionName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): prayerTimesSelection
        flag 1 (0x2L): null
    flag mapping end*/
}
