/*
 * Wraps the inflated header layout in a typed binding. mapBindings fills a five-slot array of
 * views: the root by its layout tag, and the four image views through the id table. The private
 * constructor then copies each slot into a final field. With no variables or expressions, each
 * rebind only clears the dirty flag.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.R;

/**
 * Binding of include_header_main, the tab header shared by the home, video, podcast and setting
 * screens: the header image and the search, cross-promo and prayer-times buttons. The layout
 * declares no variables; the including bindings construct it through the mapper.
 */
public class HeaderMainBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each value is the view's index in the array mapBindings returns, so every slot here must
    // stay below the count of 5 passed by the public constructor.
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root RelativeLayout, located by its layout tag.
    sViewsWithIds.put(R.id.ivHeaderMainImage, 1);
    sViewsWithIds.put(R.id.ivHeaderMainSearch, 2);
    sViewsWithIds.put(R.id.ivHeaderMainCrossPromo, 3);
    sViewsWithIds.put(R.id.ivHeaderMainPrayerTimes, 4);
  }

  @NonNull
  public final RelativeLayout rlHeaderMain;

  @NonNull
  public final ImageView ivHeaderMainImage;

  @NonNull
  public final ImageView ivHeaderMainSearch;

  @NonNull
  public final ImageView ivHeaderMainCrossPromo;

  @NonNull
  public final ImageView ivHeaderMainPrayerTimes;

  public HeaderMainBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings runs inside the this(...) argument because that call must come first and the
    // fields are final.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private HeaderMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rlHeaderMain = (RelativeLayout) bindings[0];
    this.ivHeaderMainImage = (ImageView) bindings[1];
    this.ivHeaderMainSearch = (ImageView) bindings[2];
    this.ivHeaderMainCrossPromo = (ImageView) bindings[3];
    this.ivHeaderMainPrayerTimes = (ImageView) bindings[4];
    // Clears the tag that mapBindings used to find the root, then setRootTag stores this binding
    // on the root view.
    this.rlHeaderMain.setTag(null);
    setRootTag(root);
    // The all-ones field initializer runs right after super(), so this line replaces it with 0x1
    // and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports every variable id as set but stores nothing, since nothing here reads a variable.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole rebind, so hasPendingBindings returns false until the next
      // invalidateAll.
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  @NonNull
  public static HeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot adds the new header to root; otherwise root only supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.include_header_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.include_header_main, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HeaderMainBinding bind(@NonNull View view) {
    // The mapper picks the binding class by layout id, so the view must have been inflated from
    // include_header_main.
    return (HeaderMainBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.include_header_main);
  }
}
