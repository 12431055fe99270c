/*
 * Binds one PodcastModel to a podcast channel list row, writing its title into the title text and
 * passing its new-episodes flag to the badge view. setPodcast stores the model, sets bit 0x1 and
 * requests a rebind; executeBindings takes and clears the bits under the lock and, when bit 0x1 or
 * the full-rebind bit 0x2 is set, reads the model and updates both views together.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import my.com.fendavel.awani.R;
import my.com.fendavel.awani.core.models.PodcastModel;
import my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt;

/**
 * Binding of list_item_podcast_channel: slot 0 is the root, 1 the cover (by id), 2 the title and
 * 3 the new-episode badge (by tag). Dirty bits: 0x1 podcast, 0x2 full rebind.
 */
public class PodcastItemBindingImpl extends ListItemPodcastChannelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the cover is found by id; the title and badge in slots 2 and 3 are found by their
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivPodcastListItemCover, 1);
    }
    /**
     * Private because this binding writes them; the cover and root are exposed through the
     * superclass instead.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.view.View mboundView3;

    public PodcastItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PodcastItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 (cover) and slot 0 (root) go to the superclass in its parameter order, not in
        // slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.rlPodcastListItemRoot.setTag(null);
        setRootTag(root);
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
        // No child bindings, so only the local bits matter.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 4 is this layout's id for podcast; any other id returns false and changes nothing.
        boolean variableSet = true;
        // 4 is the id of podcast.
        if (4 == variableId) {
            setPodcast((PodcastModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPodcast(@Nullable PodcastModel Podcast) {
        // No view changes until executeBindings runs; the bit only marks the row for the next
        // pass.
        this.podcast = Podcast;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass uses one model even if setPodcast runs meanwhile.
        PodcastModel podcast = this.podcast;
        String title = null;
        boolean hasNewEpisodes = false;
        // With a null podcast, title stays null and hasNewEpisodes false, so the title text is
        // cleared and the badge adapter receives false.
        if ((dirtyFlags & 0x3L) != 0) {
            if (podcast != null) {
                title = podcast.getTitle();
                hasNewEpisodes = podcast.getHasNewEpisodes();
            }
            TextViewBindingAdapter.setText(this.mboundView2, title);
            BindingAdaptersKt.setVisible(this.mboundView3, hasNewEpisodes);
        }
    }
    // dirty flags: 0x1L podcast, 0x2L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
