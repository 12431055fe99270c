/*
 * Binds one PrayerTimeModel to a prayer time row, writing its display time into the time text and
 * choosing the on or off bell drawable from its notification status. setPrayerTime stores the
 * model, sets bit 0x1 and requests a rebind; executeBindings takes and clears the bits under the
 * lock and, when bit 0x1 or the full-rebind bit 0x2 is set, reads the model and then updates the
 * row.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import my.com.fendavel.awani.R;
import my.com.fendavel.awani.core.models.PrayerTimeModel;

/**
 * Binding of list_item_prayer_time (the mapper's class for that layout). Slot 0 is the root,
 * slots 1 to 3 the views tagged binding_1 to binding_3: name, time and alert bell.
 */
public class PrayerTimeItemDataBinding extends ListItemPrayerTimeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes and no id lookups; every view after the root is found by its tag.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PrayerTimeItemDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root and the three tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PrayerTimeItemDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each mapped view goes to the superclass, which keeps it in a public field.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            );
        // The tags used to find the views are cleared once the views are in their slots.
        this.rlPrayerTime.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        this.ivNotification.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass writes the row even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because 0x2 is already inside the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No child bindings, so only this binding's own bits count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 18 is this layout's id for prayerTime; any other id returns false and changes nothing.
        boolean variableSet = true;
        if (18 == variableId) {
            setPrayerTime((PrayerTimeModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrayerTime(@Nullable PrayerTimeModel PrayerTime) {
        // Stored only; views are updated on the next executeBindings.
        this.mPrayerTime = PrayerTime;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy and reset under the lock so a setter called mid-pass leaves its bit for the next
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String prayerTimeDisplayTime = null;
        boolean prayerTimeNotificationStatus = false;
        // Read once so every value in this pass comes from the same model.
        PrayerTimeModel prayerTime = mPrayerTime;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model the time stays null and the status false, so the time text is
                // cleared and the off bell is shown.
                if (prayerTime != null) {
                    // read prayerTime.displayTime, prayerTime.notificationStatus
                    prayerTimeDisplayTime = prayerTime.getDisplayTime();
                    prayerTimeNotificationStatus = prayerTime.getNotificationStatus();
                }
        }
        // All values have been read by this point, so the views are written only after reading
        // completes.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, prayerTimeDisplayTime);
            // The bell shows whether this prayer's alert is on.
            this.ivNotification.setImageResource(prayerTimeNotificationStatus ? R.drawable.ic_prayer_notification_on : R.drawable.ic_prayer_notification_off);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): prayerTime
        flag 1 (0x2L): null
    flag mapping end*/
}
