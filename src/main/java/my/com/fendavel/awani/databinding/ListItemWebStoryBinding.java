/*
 * Fills a web story card from a WebStoryModel and a separately supplied page-count text. setItem
 * sets bit 0x1 and notifies id 19; setPagesText sets bit 0x2 and notifies id 4; each then requests
 * a rebind. executeBindings takes and clears the flags under the lock, writes the poster and title
 * for the item bit, and writes the pages text for the pages bit. invalidateAll sets bit 0x4, which
 * both checks include, so construction binds all three views once.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.R;
import my.com.fendavel.awani.core.apis.awanimiddleware.models.WebStoryPoster;
import my.com.fendavel.awani.core.models.WebStoryModel;

/**
 * Binding of list_item_web_story, one card of the web story carousel: the poster (portrait, else
 * the default portrait), the story title and the page count text.
 */
public class ListItemWebStoryBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 0 to 3 are the tagged root, poster, title and pages views; the id map adds slot 4.
    sViewsWithIds = new SparseIntArray();
    // The gradient overlay has no expression, so it is found by id.
    sViewsWithIds.put(R.id.ivWebStoryGradient, 4);
  }

  @NonNull
  public final RelativeLayout rlWebStoryItem;

  @NonNull
  public final ImageView ivWebStory;

  @NonNull
  public final TextView tvWebStoryTitle;

  @NonNull
  public final TextView tvWebStoryPages;

  @NonNull
  public final ImageView ivGradient;

  @Bindable
  protected WebStoryModel mItem;

  @Bindable
  protected String mPagesText;

  public ListItemWebStoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots, the fifth being the gradient image found by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ListItemWebStoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rlWebStoryItem = (RelativeLayout) bindings[0];
    this.ivWebStory = (ImageView) bindings[1];
    this.tvWebStoryTitle = (TextView) bindings[2];
    this.tvWebStoryPages = (TextView) bindings[3];
    // The gradient is exposed only for code to reach; no expression writes to it.
    this.ivGradient = (ImageView) bindings[4];
    this.rlWebStoryItem.setTag(null);
    this.ivWebStory.setTag(null);
    this.tvWebStoryTitle.setTag(null);
    this.tvWebStoryPages.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setItem(@Nullable WebStoryModel item) {
    this.mItem = item;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Nullable
  public WebStoryModel getItem() {
    return mItem;
  }

  public void setPagesText(@Nullable String pagesText) {
    this.mPagesText = pagesText;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Nullable
  public String getPagesText() {
    return mPagesText;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    // 19 and 4 are the ids the two setters notify with. A value of the wrong type fails in the
    // cast with a ClassCastException.
    if (19 == variableId) {
        setItem((WebStoryModel) variable);
    }
    else if (4 == variableId) {
        setPagesText((String) variable);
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

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    String itemPoster = null;
    String itemTitle = null;
    // The fields are copied to locals once the flags are taken, so every view in this pass uses
    // the same values.
    WebStoryModel item = mItem;
    String pagesText = mPagesText;

    // Mask 0x5 is the item bit plus the full-rebind bit, so a change to the pages text alone skips
    // reading the model.
    if ((dirtyFlags & 0x5L) != 0) {
        // A null item or null posters leaves the poster null, and a null item also leaves the
        // title null; those nulls are still written to the views below.
        if (item != null) {
            // read item.posters.portrait ?? item.posters.defaultPortrait
            WebStoryPoster posters = item.getPosters();
            if (posters != null) {
                // Example: if portrait is set, it is used. If portrait is null, defaultPortrait is
                // used, and that may itself be null.
                itemPoster = posters.getPortrait() != null ? posters.getPortrait() : posters.getDefaultPortrait();
            }
            // read item.title
            itemTitle = item.getTitle();
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {
        my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setSrcUrl(this.ivWebStory, itemPoster);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWebStoryTitle, itemTitle);
    }
    // Mask 0x6 is the pages bit plus the full-rebind bit, so the pages text updates independently
    // of the item.
    if ((dirtyFlags & 0x6L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWebStoryPages, pagesText);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): pagesText
      flag 2 (0x4L): null
  flag mapping end*/
}
