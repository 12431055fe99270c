/*
 * Data binding for one hero story card. setItem stores a feed model, marks it dirty and schedules
 * a rebind. The next executeBindings reads the model's caption image URL and caption and writes
 * them to the image and caption views. Bit 0x1 tracks the item and bit 0x2 a full invalidate, and
 * either bit leads to the same view updates.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.core.models.MutableFeedModel;

/**
 * Binding of list_item_home_hero_story, one card of the hero story carousel: the story image and
 * its caption, bound from the item variable.
 */
public class ListItemHomeHeroStoryBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // With no id table, mapBindings finds all three views through their layout tags.
    sViewsWithIds = null;
  }

  @NonNull
  public final LinearLayout llHeroStory;

  @NonNull
  public final ImageView ivHeroStory;

  @NonNull
  public final TextView tvHeroStoryCaption;

  @Bindable
  protected MutableFeedModel mItem;

  public ListItemHomeHeroStoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ListItemHomeHeroStoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.llHeroStory = (LinearLayout) bindings[0];
    this.ivHeroStory = (ImageView) bindings[1];
    this.tvHeroStoryCaption = (TextView) bindings[2];
    this.llHeroStory.setTag(null);
    this.ivHeroStory.setTag(null);
    // All three views were located by tag, so all three tags are cleared.
    this.tvHeroStoryCaption.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * The views are not updated here: the method sets bit 0x1, notifies listeners of property 19 and
   * schedules executeBindings to run later.
   */
  public void setItem(@Nullable MutableFeedModel item) {
    this.mItem = item;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Uses the same id that setVariable checks, so both routes that set the item notify the same
    // property.
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Nullable
  public MutableFeedModel getItem() {
    return mItem;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses bit 0x2, separate from the item bit, so a full rebind is pending even before any
        // item is set.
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
    if (19 == variableId) {
        // The cast is unchecked, so a value of another type throws ClassCastException.
        setItem((MutableFeedModel) variable);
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
    // Copies and clears the flags under the lock; a setItem that arrives while the views are being
    // written then sets a fresh bit and causes another pass.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    String itemCaptionImageUrl = null;
    String itemCaption = null;
    MutableFeedModel item = mItem;

    // Either bit triggers the reads: after setItem alone the check is 0x1 & 0x3 = 0x1, and after
    // invalidateAll it is 0x2 & 0x3 = 0x2. A null item leaves both strings null, and those nulls
    // are passed to the adapters.
    if ((dirtyFlags & 0x3L) != 0) {
        if (item != null) {
            // read item.captionImageUrl
            itemCaptionImageUrl = item.getCaptionImageUrl();
            // read item.caption
            itemCaption = item.getCaption();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setSrcUrl(this.ivHeroStory, itemCaptionImageUrl);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeroStoryCaption, itemCaption);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
  flag mapping end*/
}
