/*
 * Binds one NewsTagModel to a tag row made of an icon, a title and a subtitle. setNewsTag stores
 * the model, marks bit 0x1 and requests a rebind. executeBindings then reads the title, the
 * selected flag and one of the two image URLs, and pushes them to all four bound outputs together.
 * The selected flag decides both which URL the icon gets and which of title and subtitle is passed
 * true.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import my.com.fendavel.awani.core.models.NewsTagModel;
import my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt;

public class NewsTagItemBinding extends NewsTagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public NewsTagItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // sViewsWithIds is null, so each of the four slots is a tagged view, and each one has its
        // tag cleared below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NewsTagItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.icon.setTag(null);
        this.container.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // Sets 0x2, which passes the 0x3 mask, so the first pass binds even before any model is
        // set.
        invalidateAll();
    }

    @Override
    public void setNewsTag(@Nullable NewsTagModel newsTag) {
        this.mNewsTag = newsTag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 22 is the id that setVariable uses for this setter.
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
        String viewModelObserveIconIsSelectedMViewModelActiveImageUrlMViewModelInactiveImageUrl = null;
        boolean viewModelSelectedBoolean0 = false;
        boolean viewModelNotSelected = false;
        NewsTagModel viewModel = mNewsTag;
        String viewModelTitle = null;
        Boolean viewModelSelected = null;

        // 0x3 covers a new model (0x1) and a full invalidate (0x2). Model values are read only in
        // those cases.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model, title and selected stay null, selected unboxes to false, and
                // the icon gets null.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.selected
                    viewModelSelected = viewModel.getSelected();
                }
                // read safeUnbox(viewModel.selected)
                viewModelSelectedBoolean0 = ViewDataBinding.safeUnbox(viewModelSelected);
            // 0x8 marks the selected branch and 0x4 the unselected one. They gate which image URL
            // is read just below, so only the URL that will be used is fetched.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelSelectedBoolean0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read !safeUnbox(viewModel.selected)
                viewModelNotSelected = !viewModelSelectedBoolean0;
        }

        // read viewModel.activeImageUrl
        String viewModelActiveImageUrl = (dirtyFlags & 0x8L) != 0 && viewModel != null ? viewModel.getActiveImageUrl() : null;
        // read viewModel.inactiveImageUrl
        String viewModelInactiveImageUrl = (dirtyFlags & 0x4L) != 0 && viewModel != null ? viewModel.getInactiveImageUrl() : null;

        // Example: a full invalidate with selected false gives flags 0x2 | 0x4 = 0x6.
        // inactiveImageUrl is read, activeImageUrl stays null, and the icon gets the inactive URL.
        if ((dirtyFlags & 0x3L) != 0) {
                viewModelObserveIconIsSelectedMViewModelActiveImageUrlMViewModelInactiveImageUrl = viewModelSelectedBoolean0 ? viewModelActiveImageUrl : viewModelInactiveImageUrl;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdaptersKt.setSrcUrl(this.icon, viewModelObserveIconIsSelectedMViewModelActiveImageUrlMViewModelInactiveImageUrl);
            TextViewBindingAdapter.setText(this.title, viewModelTitle);
            // The title gets !selected and the subtitle gets selected, so for a true or false
            // value exactly one of them receives true. Both show the same title text.
            BindingAdaptersKt.goneIfFalse(this.title, viewModelNotSelected);
            TextViewBindingAdapter.setText(this.subtitle, viewModelTitle);
            // The raw Boolean is passed here, so a null selected reaches goneIfFalse as null while
            // the title receives true.
            BindingAdaptersKt.goneIfFalse(this.subtitle, viewModelSelected);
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
        if (22 == variableId) {
            setNewsTag((NewsTagModel) variable);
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
        flag 0 (0x1L): newsTag
        flag 1 (0x2L): null
        flag 2 (0x4L): !safeUnbox(viewModel.selected), icon uses viewModel.inactiveImageUrl
        flag 3 (0x8L): safeUnbox(viewModel.selected), icon uses viewModel.activeImageUrl
    flag mapping end*/
}
