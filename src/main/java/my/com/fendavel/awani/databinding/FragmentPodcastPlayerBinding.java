/*
 * Maps the podcast player layout's 27 views into the fields of PodcastContainerViewModel and
 * reacts to a single variable, id 20, set through setIsLastItem. The setter stores the value,
 * marks bit 0x1 dirty and requests a rebind. executeBindings later swaps the flags out under the
 * lock and updates ibNextButton whenever bit 0x1 or 0x2 is set. invalidateAll seeds bit 0x2, so
 * the first pass runs even before the variable is ever set.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.R;

/**
 * Binds the podcast player screen. Only IsLastItem (named IsPlaying below) drives view state,
 * through the alpha and clickability of ibNextButton.
 */
public class FragmentPodcastPlayerBinding extends PodcastContainerViewModel {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Keys are view ids and values are slots in the bindings array. Slots 3 to 26 are found by id.
    // Slots 0 to 2 are the views whose tags the constructor clears.
    sViewsWithIds = new SparseIntArray();
    // Slot 3 holds an included layout, which the constructor wraps with
    // RelativeLayoutBinding2.bind.
    sViewsWithIds.put(R.id.layout_network_error, 3);
    sViewsWithIds.put(R.id.ivBackGroundImage, 4);
    sViewsWithIds.put(R.id.rlUpperContent, 5);
    sViewsWithIds.put(R.id.llStationTitles, 6);
    sViewsWithIds.put(R.id.tvPodcastLabel, 7);
    sViewsWithIds.put(R.id.ibCloseButton, 8);
    sViewsWithIds.put(R.id.ivPodcastPlayerPlaylistButton, 9);
    sViewsWithIds.put(R.id.coverArtContainer, 10);
    sViewsWithIds.put(R.id.ivCoverArt, 11);
    sViewsWithIds.put(R.id.llLowerContent, 12);
    sViewsWithIds.put(R.id.llMediaTitles, 13);
    sViewsWithIds.put(R.id.tvPodcastTitle, 14);
    sViewsWithIds.put(R.id.tvPodcastSeriesTitle, 15);
    sViewsWithIds.put(R.id.ibPreviousButton, 16);
    sViewsWithIds.put(R.id.ibRewind10Button, 17);
    sViewsWithIds.put(R.id.flPausePlayButtons, 18);
    sViewsWithIds.put(R.id.ibPauseButton, 19);
    sViewsWithIds.put(R.id.ibPlayButton, 20);
    sViewsWithIds.put(R.id.pbPodcastPlayerBufferLoader, 21);
    sViewsWithIds.put(R.id.ibForward10Button, 22);
    sViewsWithIds.put(R.id.sbSeekBar, 23);
    sViewsWithIds.put(R.id.rlSeekBarLabels, 24);
    sViewsWithIds.put(R.id.tvMediaElapsedTime, 25);
    sViewsWithIds.put(R.id.tvMediaDuration, 26);
  }

  /**
   * Starts at -1, so hasPendingBindings is true before invalidateAll narrows the flags. Bit 0x1
   * marks a changed variable and bit 0x2 a full invalidation.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final RelativeLayout rlRoot;

  public FragmentPodcastPlayerBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 27 is one more than the highest slot index used, 26.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  private FragmentPodcastPlayerBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass constructor's parameter order, not slot order. Slot 3
    // becomes null rather than a RelativeLayoutBinding2 when that view is absent.
    super(bindingComponent, root, 0
        , (my.com.fendavel.android.shared.commons.views.FixedAspectRatioFrameLayout) bindings[10]
        , (android.widget.FrameLayout) bindings[18]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[9]
        , bindings[3] != null ? my.com.fendavel.awani.databinding.RelativeLayoutBinding2.bind((android.view.View) bindings[3]) : null
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.ProgressBar) bindings[21]
        , (android.widget.RelativeLayout) bindings[24]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.SeekBar) bindings[23]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[14]
        );
    // Clears the tags on the views that mapBindings located by tag rather than by id.
    this.flPodcastPlayer.setTag(null);
    this.ibNextButton.setTag(null);
    // Slot 1 is kept in this class because the superclass constructor takes no parameter for it.
    this.rlRoot = (android.widget.RelativeLayout) bindings[1];
    this.rlRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 alone passes executeBindings' 0x3 mask. ibNextButton is therefore refreshed from
        // the current mIsLastItem, even when that is still null.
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
    // Only id 20 is handled; any other id returns false and stores nothing. A value for id 20 that
    // is not a Boolean throws ClassCastException at the cast.
    if (20 == variableId) {
      setIsLastItem((Boolean) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setIsLastItem(@Nullable Boolean IsPlaying) {
    this.mIsLastItem = IsPlaying;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies property observers of id 20 before the rebind is scheduled.
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and zeroed under the lock. A change arriving during this pass then
      // sets fresh bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean IsPlaying = this.mIsLastItem;
    boolean playing = false;
    boolean clickable = false;
    // Example: after setIsLastItem(true), playing is true, so clickable is false and the opacity
    // is 0.2. With false or null, the button gets opacity 1.0 and stays clickable.
    float playPausePlayButtons_Opacity = 0.0f;

    if ((dirtyFlags & 0x3L) != 0) {

        // A null value is left as the default false, so the button stays opaque and clickable.
        if (IsPlaying != null) {
            // read IsPlaying
            playing = IsPlaying;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if(playing) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
            }
        }

        // read !IsPlaying
        clickable = !playing;
        // read IsPlaying ? 0.2f : 1.0f
        playPausePlayButtons_Opacity = (playing) ? 0.2f : 1.0f;
    }

    if ((dirtyFlags & 0x3L) != 0) {

        // setAlpha needs API 11. On older builds only the clickability changes.
        if (ViewDataBinding.getBuildSdkInt() >= 11) {
            this.ibNextButton.setAlpha(playPausePlayButtons_Opacity);
        }

        // Clickability is applied at every SDK level.
        this.ibNextButton.setClickable(clickable);
    }
  }
}
