/*
 * Concrete trending topic binding. setTrendingTopic stores the model, sets dirty bit 0x1 and
 * requests a rebind. executeBindings clears the flags under the lock and, when either bit is set,
 * loads the model's image URL into the image view and its title into the title view.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TrendingTopicItemBindingImpl extends TrendingTopicItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id: mapBindings resolves all three slots from tags, which the
     * constructor then clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public TrendingTopicItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TrendingTopicItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root container, slot 1 the image and slot 2 the title.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.image.setTag(null);
        this.container.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them. 0x2 alone passes the 0x3 mask,
                // so the views are rewritten from whatever model is current.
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
        // Only variable id 22 maps to the topic; any other id is rejected with false.
        if (22 == variableId) {
            setTrendingTopic((my.com.fendavel.awani.core.models.TrendingTopicModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTrendingTopic(@Nullable my.com.fendavel.awani.core.models.TrendingTopicModel TrendingTopic) {
        this.mTrendingTopic = TrendingTopic;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Created with zero local fields, so there is no observed field whose change could be
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String trendingTopicImageUrl = null;
        java.lang.String trendingTopicTitle = null;
        my.com.fendavel.awani.core.models.TrendingTopicModel trendingTopic = mTrendingTopic;

        // Example: a new binding after one setTrendingTopic call has flags 0x3, so both getters
        // run. After executeBindings clears them, another call sets only 0x1, which still passes
        // the mask.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null topic leaves both locals null, and they are passed to setSrcUrl and
                // setText unchanged.
                if (trendingTopic != null) {
                    // read trendingTopic.imageUrl
                    trendingTopicImageUrl = trendingTopic.getImageUrl();
                    // read trendingTopic.title
                    trendingTopicTitle = trendingTopic.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setSrcUrl(this.image, trendingTopicImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, trendingTopicTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): trendingTopic
        flag 1 (0x2L): null
    flag mapping end*/
}
