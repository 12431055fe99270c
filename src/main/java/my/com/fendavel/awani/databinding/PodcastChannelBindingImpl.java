/*
 * Binds a podcast channel screen that declares no variables of its own. Its job here is to host an
 * included header layout and keep that HeaderMainBinding in step. mapBindings fills 15 slots:
 * slots 3 to 14 by id, the header binding into slot 2 through the include table, and the
 * constructor registers the header as a contained binding. Invalidation, pending-binding checks,
 * the lifecycle owner and binding execution are all forwarded to the header, so rebinding this
 * screen also rebinds the header.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import my.com.fendavel.awani.R;

public class PodcastChannelBindingImpl extends PodcastFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 is the view that contains the include, and slot 2 receives the binding for the
        // include_header_main layout inflated inside it.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"include_header_main"},
            new int[] {2},
            new int[] {R.layout.include_header_main});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clPodcastRoot, 3);
        sViewsWithIds.put(R.id.tvPodcastChannelTitle, 4);
        sViewsWithIds.put(R.id.flPodcastEpisodeContainer, 5);
        sViewsWithIds.put(R.id.rvPodcastEpisode, 6);
        sViewsWithIds.put(R.id.flPodcastChannelErrorContainer, 7);
        sViewsWithIds.put(R.id.ivPodcastChannelRefresh, 8);
        sViewsWithIds.put(R.id.prgsPodcastChannel, 9);
        sViewsWithIds.put(R.id.adsPodcastChannelContainer, 10);
        sViewsWithIds.put(R.id.llPodcastBottomSheet, 11);
        sViewsWithIds.put(R.id.llPodcastBottomSheetBackground, 12);
        sViewsWithIds.put(R.id.rvPodcastLatestEpisodesContainer, 13);
        sViewsWithIds.put(R.id.rvPodcastLatestEpisodes, 14);
    }

    public PodcastChannelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PodcastChannelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because the header binding occupies local field 0.
        // setContainedBinding below registers it so header changes reach onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (my.com.fendavel.awani.databinding.HeaderMainBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (my.com.fendavel.android.shared.commons.views.VerticalSwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            );
        setContainedBinding(this.layoutHeader);
        this.footerLayout.setTag(null);
        this.swlPodcastSwipeToRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the all-dirty bit. The header is invalidated as well, so both layouts
                // rebind on the next pass.
                mDirtyFlags = 0x2L;
        }
        layoutHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the header counts as pending here, even when this binding's own
        // flags are clear.
        if (layoutHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets any LiveData expressions inside the header observe with the
        // same lifecycle as this screen.
        layoutHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the contained header, and any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((my.com.fendavel.awani.databinding.HeaderMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(my.com.fendavel.awani.databinding.HeaderMainBinding Header, int fieldId) {
        switch (fieldId) {
            // 0 means any property of the included header changed
            case 0: {
                synchronized(this) {
                        // Returning true marks this binding for a rebind. executeBindings then
                        // only clears the flags and lets the header bind itself.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing here is bound from variables, so the pass clears the flags and then runs the
            // header's own pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
