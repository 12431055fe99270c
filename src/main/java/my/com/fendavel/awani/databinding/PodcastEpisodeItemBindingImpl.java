/*
 * Binds a podcast episode row. setTitle and setAudioClip store their value, set a dirty bit,
 * notify listeners and request a rebind. executeBindings later turns the stored clip into
 * visibility flags for icons, bars and frames plus the info text, and turns the title into the
 * thumbnail image. Bits 0x1 to 0x4 record which input changed, and executeBindings adds higher
 * bits marking which derived values to compute. Flag reads and writes are synchronized on this,
 * while the views are touched outside the lock.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import my.com.fendavel.awani.R;
import my.com.fendavel.awani.core.models.AudioClipModel;
import my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt;

public class PodcastEpisodeItemBindingImpl extends PodcastEpisodeItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Three children are matched by id into slots 16 to 18; slots 0 to 15 are found by binding
        // tag, which is why only those receive setTag(null) below.
        sViewsWithIds.put(R.id.llPodcastDetailsEpisodesItemCover, 16);
        sViewsWithIds.put(R.id.ivPodcastDetailsEpisodesItemDetails, 17);
        sViewsWithIds.put(R.id.tvPodcastDetailsEpisodesItemInfo, 18);
    }
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.FrameLayout mboundView9;

    public PodcastEpisodeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private PodcastEpisodeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            );
        this.coverFrame.setTag(null);
        this.coverImage.setTag(null);
        this.playIcon.setTag(null);
        this.ivPodcastDetailsEpisodesItemCoverThumb.setTag(null);
        this.downloadIcon.setTag(null);
        this.shareIcon.setTag(null);
        this.favoriteIcon.setTag(null);
        this.removeIcon.setTag(null);
        this.moreIcon.setTag(null);
        this.checkIcon.setTag(null);
        // Slots 15 and 9, a TextView and a FrameLayout, have no public field, so they are kept
        // privately for the isNew and notFromLatest visibility bindings.
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView9 = (android.widget.FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.loadingBar.setTag(null);
        this.bufferingBar.setTag(null);
        this.rlPodcastDetailsEpisodesItemRoot.setTag(null);
        this.infoText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both the 0x6 mask for clip-derived views and the 0x5 mask for
                // the thumbnail, so one invalidateAll refreshes every view executeBindings
                // touches.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 and 1 are the ids for title and audioClip, the same ids the setters pass to
        // notifyPropertyChanged; other ids return false without changing anything.
        if (5 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (1 == variableId) {
            setAudioClip((my.com.fendavel.awani.core.models.AudioClipModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAudioClip(@Nullable my.com.fendavel.awani.core.models.AudioClipModel AudioClip) {
        this.audioClip = AudioClip;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings redo the clip-derived views but not the
            // thumbnail, whose mask is 0x5.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            // Bit 0x1 alone refreshes only the thumbnail; the clip-derived views keep their state.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a setter called while views are
            // being updated sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = this.title;
        AudioClipModel audioClip = this.audioClip;
        long audioClipDirty = dirtyFlags & 0x6L;
        boolean fromLatest;
        boolean isNew;
        boolean playing;
        String displayTitle;
        boolean buffering;
        boolean notFromLatest;
        boolean notPlaying;
        // For a null clip every state is false, so notPlaying becomes true below: the play icon
        // shows, and with idle true and selected false, the favorite and remove icons show too.
        if (audioClipDirty != 0) {
            if (audioClip != null) {
                fromLatest = audioClip.getFromLatest();
                isNew = audioClip.getNew();
                playing = audioClip.getPlaying();
                displayTitle = audioClip.getDisplayTitle();
                buffering = audioClip.getBuffering();
            } else {
                displayTitle = null;
                fromLatest = false;
                isNew = false;
                playing = false;
                buffering = false;
            }
            if (audioClipDirty != 0) {
                // These marker bits record which way playing went; the 0x2000 and 0x1000 pair
                // later lets selected be read only when nothing is playing.
                if (playing) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x2000L;
                }
            }
            notFromLatest = !fromLatest;
            notPlaying = !playing;
            if ((dirtyFlags & 0x6L) != 0) {
                if (notPlaying) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            displayTitle = null;
            fromLatest = false;
            isNew = false;
            playing = false;
            notFromLatest = false;
            buffering = false;
            notPlaying = false;
        }
        boolean selected;
        // While playing, selected stays false without being read, since playingOrSelected is
        // already true and selectedNotPlaying needs notPlaying.
        if ((dirtyFlags & 0x3000L) != 0 && audioClip != null) {
            selected = audioClip.getSelected();
        } else {
            selected = false;
        }
        boolean notBuffering;
        // Either 0x400 for playing or 0x10 for not playing is set on any clip change, so
        // notBuffering is derived whenever the clip views are rebound.
        if ((dirtyFlags & 0x410L) != 0) {
            notBuffering = !buffering;
        } else {
            notBuffering = false;
        }
        long stateDirty = dirtyFlags & 0x6L;
        boolean idle;
        boolean playingNotBuffering;
        boolean selectedNotPlaying;
        boolean playingOrSelected;
        if (stateDirty != 0) {
            // Example: playing false, buffering false and selected true give idle true,
            // playingNotBuffering false, selectedNotPlaying true and playingOrSelected true.
            idle = notPlaying ? notBuffering : false;
            playingNotBuffering = playing ? notBuffering : false;
            selectedNotPlaying = notPlaying ? selected : false;
            playingOrSelected = playing ? true : selected;
            if (stateDirty != 0) {
                if (idle) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (selectedNotPlaying) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        } else {
            playingOrSelected = false;
            idle = false;
            playingNotBuffering = false;
            selectedNotPlaying = false;
        }
        // 0x40 is set only when idle; the clip's selected state is then read again, and with no
        // clip the earlier false is used, so notSelected is true.
        boolean notSelected = (dirtyFlags & 0x40L) != 0 ? !(audioClip != null ? audioClip.getSelected() : selected) : false;
        if ((dirtyFlags & 0x100L) != 0) {
            notBuffering = !buffering;
        }
        long bindDirty = 0x6L & dirtyFlags;
        boolean idleUnselected = false;
        boolean selectedIdle = false;
        if (bindDirty != 0) {
            idleUnselected = idle ? notSelected : false;
            // Continuing the example, notSelected is false, so idleUnselected is false and
            // selectedIdle is true: the more and check icons show, favorite and remove stay
            // hidden, and the cover image shows because playingOrSelected is true.
            selectedIdle = selectedNotPlaying ? notBuffering : false;
        }
        if (bindDirty != 0) {
            // Download and share use one flag, as do the loading and buffering bars; each view
            // gets its boolean through BindingAdaptersKt.setVisible.
            BindingAdaptersKt.setVisible(this.coverFrame, fromLatest);
            BindingAdaptersKt.setVisible(this.coverImage, playingOrSelected);
            BindingAdaptersKt.setVisible(this.playIcon, notPlaying);
            BindingAdaptersKt.setVisible(this.downloadIcon, playingNotBuffering);
            BindingAdaptersKt.setVisible(this.shareIcon, playingNotBuffering);
            BindingAdaptersKt.setVisible(this.favoriteIcon, idleUnselected);
            BindingAdaptersKt.setVisible(this.removeIcon, idleUnselected);
            BindingAdaptersKt.setVisible(this.moreIcon, selectedIdle);
            BindingAdaptersKt.setVisible(this.checkIcon, selectedIdle);
            BindingAdaptersKt.setVisible(this.mboundView15, isNew);
            BindingAdaptersKt.setVisible(this.mboundView9, notFromLatest);
            BindingAdaptersKt.setVisible(this.loadingBar, buffering);
            BindingAdaptersKt.setVisible(this.bufferingBar, buffering);
            TextViewBindingAdapter.setText(this.infoText, displayTitle);
        }
        // 0x5 means title changed or a full rebind. An audioClip change alone leaves ivPodcastDetailsEpisodesItemCoverThumb's
        // image as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdaptersKt.setSrcUrl(this.ivPodcastDetailsEpisodesItemCoverThumb, title);
        }
    }
    // dirty flags: 0x1L title, 0x2L audioClip, 0x4L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
