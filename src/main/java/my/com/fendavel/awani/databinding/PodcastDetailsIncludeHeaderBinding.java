/*
 * Keeps a title and a description for the podcast details header and writes them into the title
 * view and the description text view. setTitle and setDescription store the value, set bit 0x1 or
 * 0x2 and request a rebind; executeBindings takes and clears the bits under the lock and updates
 * each text whose bit, or the full-rebind bit 0x4, is set. The views located by id are exposed as
 * public fields for code outside the binding, and this class writes none of them.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import my.com.fendavel.awani.R;

/**
 * Binding of podcast_details_include_header, the head of the podcast details screen: cover, title,
 * share button, description with its read-more toggle, ad container and episodes title. Slot 0 is
 * the root, 1 the title (by tag), 2 to 8 views by id. Dirty bits: 0x1 title, 0x2 description,
 * 0x4 full rebind.
 */
public class PodcastDetailsIncludeHeaderBinding extends ViewDataBinding {

  /**
   * No nested layouts, so only tags and the ids below are used for mapping.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 2 to 8 come from these ids; slot 1 is the title view found by its tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivPodcastDetailsCoverImage, 2);
    sViewsWithIds.put(R.id.ivPodcastDetailsShare, 3);
    sViewsWithIds.put(R.id.llAdContainer, 4);
    sViewsWithIds.put(R.id.llPodcastDetailsDescription, 5);
    sViewsWithIds.put(R.id.tvEpisodesTitle, 6);
    sViewsWithIds.put(R.id.tvPodcastDescription, 7);
    sViewsWithIds.put(R.id.tvReadMore, 8);
  }

  @NonNull
  public final LinearLayout detailHeadRoot;

  @NonNull
  public final ImageView ivPodcastDetailsCoverImage;

  @NonNull
  public final ImageView ivPodcastDetailsShare;

  @NonNull
  public final LinearLayout llAdContainer;

  @NonNull
  public final LinearLayout llPodcastDetailsDescription;

  @NonNull
  public final TextView tvEpisodesTitle;

  @NonNull
  public final TextView tvPodcastDescription;

  @NonNull
  public final TextView tvReadMore;

  /**
   * Private, unlike the id-mapped views, because only this binding writes the title text.
   */
  @NonNull
  private final TextView mboundView1;

  /**
   * Both variables start null until their setters run.
   */
  @Bindable
  protected String title;

  @Bindable
  protected String description;

  public PodcastDetailsIncludeHeaderBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root, the tagged title and the seven ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private PodcastDetailsIncludeHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields, hence onFieldChange always returning false.
    super(bindingComponent, root, 0);
    this.detailHeadRoot = (LinearLayout) bindings[0];
    this.detailHeadRoot.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.ivPodcastDetailsCoverImage = (ImageView) bindings[2];
    this.ivPodcastDetailsShare = (ImageView) bindings[3];
    this.llAdContainer = (LinearLayout) bindings[4];
    this.llPodcastDetailsDescription = (LinearLayout) bindings[5];
    this.tvEpisodesTitle = (TextView) bindings[6];
    this.tvPodcastDescription = (TextView) bindings[7];
    this.tvReadMore = (TextView) bindings[8];
    setRootTag(root);
    // Starts from the full-rebind bit so the first pass writes both texts.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigned rather than ORed, because 0x4 is already part of both masks in executeBindings.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // No child bindings, so only this binding's own bits decide.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Ids: 5 title, 2 description.
    if (5 == variableId) {
      setTitle((String) variable);
      return true;
    } else if (2 == variableId) {
      setDescription((String) variable);
      return true;
    }
    return false;
  }

  /**
   * Also called by the enclosing details binding during its executeBindings, whose
   * executeBindingsOn then runs the rebind requested here.
   */
  public void setTitle(@Nullable String Title) {
    this.title = Title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  public void setDescription(@Nullable String Description) {
    this.description = Description;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  /**
   * Returns the stored value, not the text currently shown, which can lag until the next pass.
   */
  @Nullable
  public String getTitle() {
    return title;
  }

  @Nullable
  public String getDescription() {
    return description;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Copy and reset under the lock so a concurrent setter's bit survives for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x5 means title or full rebind: after setDescription alone dirtyFlags is 0x2, and 0x2 & 0x5
    // is zero, so the title view is left untouched.
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, title);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.tvPodcastDescription, description);
    }
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
