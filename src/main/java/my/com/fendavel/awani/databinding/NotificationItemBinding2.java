/*
 * Binds one NotificationModel to a row made of an icon, a title and a subtitle. setNotification
 * stores the model, sets bit 0x1 and requests a rebind. executeBindings reads three model values
 * only when bit 0x1 or the invalidate bit 0x2 is set, and writes them to the three views in one
 * step.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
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
import my.com.fendavel.awani.core.models.NotificationModel;
import my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt;

public class NotificationItemBinding2 extends NotificationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivSearchImageContainer, 4);
        // Slots 4 and 5 are found by id. Slots 0 to 3 are the tagged views whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.rlSearchDetailsContainer, 5);
    }

    public NotificationItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the bindings array size, covering slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NotificationItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, so the slots are passed in the order 4,
        // 1, 5, 0, 3, 2. Reordering them would put views into the wrong fields.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[4]
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.icon.setTag(null);
        this.rlSearchRoot.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // Sets 0x2, so the first pass runs with a null model and writes null to all three views.
        invalidateAll();
    }

    @Override
    public void setNotification(@Nullable NotificationModel notification) {
        this.mNotification = notification;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 22 is also the id that setVariable checks for this setter.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelSearchImgUrl = null;
        String viewModelSearchKeyword = null;
        NotificationModel viewModel = mNotification;
        String viewModelDisplayPublishedTime = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model all three locals stay null, which clears the icon source and
                // both texts.
                if (viewModel != null) {
                    // read viewModel.displayPublishedTime
                    viewModelDisplayPublishedTime = viewModel.getDisplayPublishedTime();
                    // read viewModel.captionImageUrl
                    viewModelSearchImgUrl = viewModel.getCaptionImageUrl();
                    // read viewModel.captionWebTitle
                    viewModelSearchKeyword = viewModel.getCaptionWebTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdaptersKt.setSrcUrl(this.icon, viewModelSearchImgUrl);
            // The title shows the display published-time string, and the subtitle shows the
            // caption web title.
            TextViewBindingAdapter.setText(this.title, viewModelDisplayPublishedTime);
            TextViewBindingAdapter.setText(this.subtitle, viewModelSearchKeyword);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false. A value that is not a NotificationModel fails the cast.
        if (22 == variableId) {
            setNotification((NotificationModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): notification
        flag 1 (0x2L): null
    flag mapping end*/
}
