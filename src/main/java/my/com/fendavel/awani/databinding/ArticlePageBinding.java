/*
 * Implements the article toolbar's data binding on top of FragmentArticleBinding. The constructor
 * maps the layout's views into a seven-slot array, hands them to the superclass and calls
 * invalidateAll, so the first pass applies everything. Each setter stores its value, ORs one bit
 * into mDirtyFlags under the object lock and requests a rebind. executeBindings then takes and
 * clears those bits and reapplies only the views whose inputs changed. mDirtyFlags is the only
 * state the setters and the binding pass share.
 */
package my.com.fendavel.awani.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.R;
import my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt;

/**
 * Binds three Boolean variables to the article toolbar: isLoading shows the bookmark button,
 * isEmpty the share button, and isError picks the bookmark icon.
 */
public class ArticlePageBinding extends FragmentArticleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 6 are found through these ids. Slots 0 to 2 are not listed here; they are the
        // views whose tags the constructor clears below.
        sViewsWithIds.put(R.id.tbArticle, 3);
        sViewsWithIds.put(R.id.ivArticleToolbarClose, 4);
        sViewsWithIds.put(R.id.pbArticleLoading, 5);
        sViewsWithIds.put(R.id.wvArticlePage, 6);
    }

    public ArticlePageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, one slot for each index 0 to 6 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ArticlePageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order. The 0
        // means no observable fields are tracked, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (ProgressBar) bindings[5]
            , (RelativeLayout) bindings[0]
            , (Toolbar) bindings[3]
            , (WebView) bindings[6]
            );
        this.ivArticleToolbarBookmark.setTag(null);
        this.ivArticleToolbarShare.setTag(null);
        this.rlArticlePage.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flags with 0x8. That bit falls in every mask tested in
        // executeBindings (0xc, 0xa, 0x9), so the first pass sets the icon and both visibilities.
        invalidateAll();
    }

    @Override
    public void setIsLoading(@Nullable Boolean isLoading) {
        this.mIsLoading = isLoading;
        synchronized(this) {
            // Each setter ORs its own bit: 0x1 isEmpty, 0x2 isLoading, 0x4 isError.
            mDirtyFlags |= 0x2L;
        }
        // 2 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setIsError(@Nullable Boolean isError) {
        this.mIsError = isError;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setIsEmpty(@Nullable Boolean isEmpty) {
        this.mIsEmpty = isEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under one lock means a setter that runs during the pass
        // sets a fresh bit for the next pass rather than having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isEmpty = mIsEmpty;
        Drawable bookmarkDrawable = null;
        Boolean isLoading = mIsLoading;
        Boolean bookmarked = mIsError;

        if ((dirtyFlags & 0xcL) != 0) {

                // read safeUnbox(bookmarked)
                boolean bookmarkedBoolean = ViewDataBinding.safeUnbox(bookmarked);
            // These bits are set only on the local copy, never on mDirtyFlags, and nothing below
            // reads them.
            if((dirtyFlags & 0xcL) != 0) {
                if(bookmarkedBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // safeUnbox maps null to false, so a null or false isError gives
                // ic_bookmark_passive and only true gives ic_bookmark_active.
                bookmarkDrawable = bookmarkedBoolean
                    ? AppCompatResources.getDrawable(this.ivArticleToolbarBookmark.getContext(), R.drawable.ic_bookmark_active)
                    : AppCompatResources.getDrawable(this.ivArticleToolbarBookmark.getContext(), R.drawable.ic_bookmark_passive);
        }

        // 0xa means isLoading changed or a full invalidate. The raw Boolean is passed, null
        // included.
        if ((dirtyFlags & 0xaL) != 0) {
                BindingAdaptersKt.setViewVisible(this.ivArticleToolbarBookmark, isLoading);
        }
        // Example: after only setIsLoading the flags are 0x2, and 0x2 & 0xc is 0. This branch is
        // skipped, so the icon keeps whatever the last pass set instead of receiving the null
        // local.
        if ((dirtyFlags & 0xcL) != 0) {
                BindingAdaptersKt.setSrcDrawable(this.ivArticleToolbarBookmark, bookmarkDrawable);
        }
        // 0x9 means isEmpty changed or a full invalidate.
        if ((dirtyFlags & 0x9L) != 0) {
                BindingAdaptersKt.setViewVisible(this.ivArticleToolbarShare, isEmpty);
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
            // Plain assignment drops any pending setter bits. This does no harm because 0x8 alone
            // selects every branch.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (26 == variableId) {
            setIsEmpty((Boolean) variable);
        }
        else if (2 == variableId) {
            setIsLoading((Boolean) variable);
        }
        else if (9 == variableId) {
            setIsError((Boolean) variable);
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
        flag 0 (0x1L): isEmpty
        flag 1 (0x2L): isLoading
        flag 2 (0x4L): isError
        flag 3 (0x8L): null
        flag 4 (0x10L): bookmarked ? ... : ic_bookmark_passive
        flag 5 (0x20L): bookmarked ? ic_bookmark_active : ...
    flag mapping end*/
}
