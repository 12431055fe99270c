/*
 * Concrete feed item binding that copies a MutableFeedModel's fields into the item's views.
 * setFeed stores the model, marks bit 0x1 dirty and asks for a rebind. executeBindings later takes
 * and clears the dirty bits under the instance lock. When either of the two bits is set, it reads
 * the model's caption, image URL, published time, video duration and video flag and applies them
 * through binding adapters. The constructor resolves the views from the inflated root into a
 * seven-slot array before any binding runs.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.R;

public class FeedItemBindingImpl extends FeedItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 5 and 6 are found by id. Slots 0 to 4 are not listed here, and mapBindings
        // resolves them from the views' tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivSearchImageContainer, 5);
        sViewsWithIds.put(R.id.rlSearchDetailsContainer, 6);
    }

    public FeedItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FeedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags on the five views that mapBindings resolved without an id entry.
        this.image.setTag(null);
        this.rlSearchRoot.setTag(null);
        this.publishedTime.setTag(null);
        this.caption.setTag(null);
        this.videoDuration.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x2 bit. Because executeBindings tests against 0x3, this alone
                // forces a full rebind even when no feed has been set.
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
        // Only variable id 22 is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (22 == variableId) {
            setFeed((my.com.fendavel.awani.core.models.MutableFeedModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeed(@Nullable my.com.fendavel.awani.core.models.MutableFeedModel Feed) {
        this.mFeed = Feed;
        synchronized(this) {
            // Done under the lock so that a concurrent executeBindings, which reads and zeroes the
            // flags in one step, cannot drop this bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was created with zero local fields, so there is nothing observed whose
        // change could trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags together. A setter running after this point sets a fresh
            // bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String feedDisplayVideoDuration = null;
        java.lang.String feedDisplayPublishedTime = null;
        java.lang.String feedCaptionImageUrl = null;
        boolean feedHasVideo = false;
        java.lang.String feedCaptionWebTitle = null;
        my.com.fendavel.awani.core.models.NotificationModel feed = mFeed;

        // Example: after setFeed on a new binding, the flags are 0x2 | 0x1 = 0x3. Since 0x3 & 0x3
        // is non-zero, the model is read. With flags 0, nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null feed, every local keeps its default, so the views receive null
                // texts, a null image URL and a false visibility flag.
                if (feed != null) {
                    // read feed.displayVideoDuration
                    feedDisplayVideoDuration = feed.getDisplayVideoDuration();
                    // read feed.displayPublishedTime
                    feedDisplayPublishedTime = feed.getDisplayPublishedTime();
                    // read feed.captionImageUrl
                    feedCaptionImageUrl = feed.getCaptionImageUrl();
                    // read feed.hasVideo
                    feedHasVideo = feed.hasVideo();
                    // read feed.captionWebTitle
                    feedCaptionWebTitle = feed.getCaptionWebTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setSrcUrl(this.image, feedCaptionImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.publishedTime, feedDisplayPublishedTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.caption, feedCaptionWebTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.videoDuration, feedDisplayVideoDuration);
            my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setViewVisible(this.videoDuration, feedHasVideo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feed
        flag 1 (0x2L): null
    flag mapping end*/
}
