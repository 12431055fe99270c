/*
 * Data binding for the settings screen. It maps 52 view slots: slot 0 is the root `FrameLayout`
 * and slot 1 is the header `LinearLayout`. The `include_header_main` layout inside the header is
 * bound as a `HeaderMainBinding` in slot 2. Slots 3 to 51 are filled by id through
 * `sViewsWithIds`. The constructor passes 50 of these views to `FragmentSettingBinding` and keeps
 * the root and header container as private fields. The class declares no variables. Its own work
 * is to pass invalidation, lifecycle owner, pending-state checks and execution on to the included
 * header binding.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SettingBinding extends FragmentSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table size, 52, matches the slot count given to `mapBindings`. Include entries
        // address slots by these indices.
        sIncludes = new ViewDataBinding.IncludedLayouts(52);
        // Inside the view in slot 1, the include named `include_header_main` is bound into slot 2
        // from `R.layout.include_header_main`.
        sIncludes.setIncludes(1, 
            new String[] {"include_header_main"},
            new int[] {2},
            new int[] {my.com.fendavel.awani.R.layout.include_header_main});
        // Maps each view id to its slot in the `bindings` array. For example, `btnLogin` goes to
        // slot 7, which the constructor casts to `Button` as the first view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(my.com.fendavel.awani.R.id.svSettingContainer, 3);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.layoutMyAccount, 4);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.tvTitle, 5);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.llNotLoggedIn, 6);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.btnLogin, 7);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.llLoggedIn, 8);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.tvUserName, 9);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.tvAppSettingTitle, 10);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.rlSettingBookmark, 11);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.tvSettingBookmarks, 12);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.tvSettingBookmarksUnread, 13);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.ivSettingBookmarkNext, 14);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.rlSettingVideoAutoplay, 15);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.tvSettingVideoAutoPlay, 16);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.tvSettingVideoAutoPlayCondition, 17);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.ivSettingVideoAutoPlayNext, 18);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.rlSettingPrayerTimes, 19);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.tvSettingPrayerTimes, 20);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.sthSettingPrayerTimes, 21);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.rlSettingNotification, 22);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.tvSettingNotification, 23);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.sthSettingNotification, 24);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.rlSettingPresentationLayout, 25);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.tvSettingPresentationLayout, 26);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.llGridView, 27);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.ivSettingGrid, 28);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.tvSettingGrid, 29);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.llListView, 30);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.ivSettingList, 31);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.tvSettingList, 32);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.tvAboutAwaniTitle, 33);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.rlSettingAboutUs, 34);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.tvSettingAboutUs, 35);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.ivSettingAboutUsNext, 36);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.rlSettingFAQ, 37);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.tvSettingFAQ, 38);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.ivSettingFAQNext, 39);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.rlSettingContactUs, 40);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.tvSettingContactUs, 41);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.ivSettingContactUsNext, 42);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.rlSettingFeedback, 43);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.tvSettingFeedback, 44);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.ivSettingFeedbackNext, 45);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.rlSettingBackdoorApi, 46);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.tvSettingBackdoorApi, 47);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.sthSettingBackdoorApi, 48);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.rlLogout, 49);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.tvLogoutTitle, 50);
        sViewsWithIds.put(my.com.fendavel.awani.R.id.pbSettingLoader, 51);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    @NonNull
    private final android.widget.LinearLayout headerContainer;

    public SettingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 52 must cover every index used here and in the constructor, 0 to 51. A larger index in
        // the map or an include would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    private SettingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observed field 0 for the included header (see
        // `onFieldChange`). The arguments follow the superclass constructor's parameter order, not
        // slot order. If a view's slot changes, both the id map and its cast here must change
        // together.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[18]
            , (my.com.fendavel.awani.databinding.HeaderMainBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[51]
            , (android.widget.RelativeLayout) bindings[49]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.Switch) bindings[48]
            , (android.widget.Switch) bindings[24]
            , (android.widget.Switch) bindings[21]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            );
        // `includedHeader` is the superclass field filled from `bindings[2]`. Registering it as
        // contained here, before any rebind, ties its bindings to this one, and `executeBindings`
        // later runs it through `executeBindingsOn`.
        setContainedBinding(this.includedHeader);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag now that `mapBindings` has found it; `setRootTag` below then sets
        // the root's tag.
        this.rootFrame.setTag(null);
        this.headerContainer = (android.widget.LinearLayout) bindings[1];
        // The header container's tag is cleared for the same reason as the root's.
        this.headerContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // `0x2` is the invalidate-all bit, and `0x1` is set when the header reports a
                // change. The header is also invalidated, so both are rebuilt on the next pass.
                mDirtyFlags = 0x2L;
        }
        includedHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is still pending when the header has unexecuted bindings, even if this binding's
        // own flags are clear.
        if (includedHeader.hasPendingBindings()) {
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
        // Gives the header the same lifecycle owner, so observers inside it start and stop
        // together with this binding's.
        includedHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included `HeaderMainBinding`, despite the parameter name of
                // the handler.
                return onChangeViewModel((my.com.fendavel.awani.databinding.HeaderMainBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(my.com.fendavel.awani.databinding.HeaderMainBinding ViewModel, int fieldId) {
        switch (fieldId) {
            // 0 means any property of the included binding changed
            case 0: {
                synchronized(this) {
                        // Field id 0 sets bit `0x1`, and returning true tells the framework a
                        // rebind is needed. Any other field id is ignored and returns false.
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
            // Clears all flags without reading them, because nothing here depends on them, then
            // runs whatever the header has pending.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includedHeader);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
