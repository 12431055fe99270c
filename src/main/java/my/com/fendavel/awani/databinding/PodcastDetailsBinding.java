/*
 * Binds four variables of the podcast details screen onto its views: title and description are
 * forwarded to the included header binding, toolbarTitle goes to the pinned episodes heading, and
 * loading hides or shows the header's root. Each setter stores its value, ORs one dirty bit into
 * mDirtyFlags and requests a rebind; executeBindings later takes and clears all bits under the
 * lock and applies only the groups whose bit, or the full-rebind bit 0x10, is set. The header is
 * registered as a contained binding, and invalidation, pending checks, the lifecycle owner and
 * execution are all passed on to it.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import my.com.fendavel.awani.R;
import my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt;

/**
 * Binding of fragment_podcast_details. Slot 0 is the root, 1 the content column hosting the
 * header include (slot 2), 3 the pinned title (by tag), 4 to 11 views by id. Dirty bits: 0x1
 * title, 0x2 toolbarTitle, 0x4 description, 0x8 loading, 0x10 full rebind.
 */
public class PodcastDetailsBinding extends FragmentPodcastDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots in all; slot 1 receives one include, the header layout, whose binding
        // mapBindings places in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1,
            new String[] {"podcast_details_include_header"},
            new int[] {2},
            new int[] {R.layout.podcast_details_include_header});
        // Each entry tells mapBindings which slot gets the view with that id; slots 4 to 11 are
        // filled this way.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutNavBar, 4);
        sViewsWithIds.put(R.id.nsvPodcastDetailsContent, 5);
        sViewsWithIds.put(R.id.rvPodcastEpisodes, 6);
        sViewsWithIds.put(R.id.flPodcastDetailsEpisodesTitleFading, 7);
        sViewsWithIds.put(R.id.includedRlRoot, 8);
        sViewsWithIds.put(R.id.includedRlRootProgress, 9);
        sViewsWithIds.put(R.id.ivRetryButton, 10);
        sViewsWithIds.put(R.id.ivRetryRootButton, 11);
    }
    /**
     * Kept only so their tags can be cleared; no binding writes these two layouts.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public PodcastDetailsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 12-element array, which the private
        // constructor then hands out by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PodcastDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing Observable is watched, which is why onFieldChange
        // returns false. Slot 2 already holds the header binding built by mapBindings, while slot
        // 4 is a plain view that is wrapped here with IncludeNavbarTitleBinding.bind.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (PodcastDetailsIncludeHeaderBinding) bindings[2]
            , IncludeNavbarTitleBinding.bind((android.view.View) bindings[4])
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        // The tags that let mapBindings locate these views are cleared once the views sit in their
        // slots.
        this.episodesHeader.setTag(null);
        // Registers the header as a child binding of this one.
        setContainedBinding(this.layoutDetailHead);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so a later lookup from that view returns this
        // object.
        setRootTag(root);
        // Sets the full-rebind bit so the first pass writes every view, even while all four
        // variables are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x10 is part of every mask in executeBindings, so the
                // individual bits add nothing.
                mDirtyFlags = 0x10L;
        }
        // The header's own bits are set as well, so it also repaints in full.
        layoutDetailHead.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has dirty bits or, when it has none, if the header still has
            // work queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return layoutDetailHead.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids with no matching variable return false and change nothing; a value of the wrong type
        // throws ClassCastException from the cast.
        boolean variableSet = true;
        // Ids: 5 title, 6 toolbarTitle, 2 description, 3 loading.
        if (5 == variableId) {
            setTitle((String) variable);
        }
        else if (6 == variableId) {
            setToolbarTitle((String) variable);
        }
        else if (2 == variableId) {
            setDescription((String) variable);
        }
        else if (3 == variableId) {
            setLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        // No view is touched here; the bit only marks the header title for the next
        // executeBindings.
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property callbacks that variable 5 changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setToolbarTitle(@Nullable String ToolbarTitle) {
        this.toolbarTitle = ToolbarTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setDescription(@Nullable String Description) {
        this.description = Description;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLoading(@Nullable Boolean Loading) {
        // Null is accepted; executeBindings unboxes it as false.
        this.loading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the header binding follows the same lifecycle as this one.
        layoutDetailHead.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and resetting inside one lock means a setter that runs during the pass sets
            // a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setTitle alone dirtyFlags is 0x1; 0x1 & 0x11 is nonzero but 0x1 & 0x12 is
        // zero, so only the title is pushed. After invalidateAll, 0x10 matches all four masks.
        if ((dirtyFlags & 0x11L) != 0) {
            layoutDetailHead.setTitle(title);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.episodesHeader, toolbarTitle);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            layoutDetailHead.setDescription(description);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // A null loading counts as not loading, so the header shows.
            boolean notLoading = !ViewDataBinding.safeUnbox(loading);
            BindingAdaptersKt.setViewVisible(this.layoutDetailHead.getRoot(), notLoading);
        }
        // Runs the header's pending bindings now, so the values just forwarded show in this same
        // pass instead of waiting for its own scheduled rebind.
        executeBindingsOn(layoutDetailHead);
    }
    // dirty flags: 0x1 title, 0x2 toolbarTitle, 0x4 description, 0x8 loading, 0x10 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
