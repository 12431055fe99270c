/*
 * Binds a FeedModel and three boxed flags onto a home feed row using a bit set of dirty flags, so
 * a change to one value recomputes and reapplies only the views that depend on it. Each setter
 * stores its value, sets its own bit, notifies property listeners and requests a rebind.
 * executeBindings later takes a snapshot of the bits and clears them, derives drawables, texts and
 * visibilities for the affected groups, and pushes them through the binding adapters.
 * invalidateAll, called once from the constructor, sets a dedicated all-dirty bit that the mask of
 * each view group includes, so the first pass binds everything.
 */
package my.com.fendavel.awani.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import my.com.fendavel.awani.R;

/**
 * Home feed row binding with 15 slots. Slots 0 to 10 hold views with expressions, located by their
 * binding tags; slots 11 to 14 are found by id.
 */
public class HomeFeedItemBindingImpl extends HomeFeedItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These four views carry no expressions, so they are looked up by id into fixed slots
        // that the constructor casts by number.
        sViewsWithIds.put(R.id.rlHomeFeedPreview, 11);
        sViewsWithIds.put(R.id.pvHomeFeedPlayer, 12);
        sViewsWithIds.put(R.id.rlHomeFeedButtons, 13);
        sViewsWithIds.put(R.id.ivHomeFeedShare, 14);
    }

    public HomeFeedItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the row once and fills a 15-slot array. The private constructor then
        // casts each slot to the view type the superclass expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private HomeFeedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (my.com.fendavel.android.shared.commons.views.AspectAwareImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (my.com.fendavel.player.view.PlayerView) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            , (my.com.fendavel.android.shared.commons.views.FixedAspectRatioRelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            );
        // Once slots 0 to 10 have been located, their tags are reset to null, leaving each view's
        // tag free. The views in id-found slots 11 to 14 are not touched.
        this.playerContainer.setTag(null);
        this.bookmarkButton.setTag(null);
        this.thumbnailImage.setTag(null);
        this.videoIcon.setTag(null);
        this.playIcon.setTag(null);
        this.volumeButton.setTag(null);
        this.videoControls.setTag(null);
        this.buttonsContainer.setTag(null);
        this.captionText.setTag(null);
        this.durationText.setTag(null);
        this.publishedTimeText.setTag(null);
        // invalidateAll comes last, so every field is assigned before the initial full bind is
        // scheduled.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any partial bits, including the all-ones
                // initial value, with the single all-dirty bit 0x10, which each view group's mask
                // in executeBindings includes.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged. An unknown id
        // changes nothing and returns false. A value of the wrong type fails the cast with
        // ClassCastException.
        if (22 == variableId) {
            setFeedModel((my.com.fendavel.awani.core.models.FeedModel) variable);
        }
        else if (15 == variableId) {
            setIsMuted((java.lang.Boolean) variable);
        }
        else if (18 == variableId) {
            setIsPlayerVisible((java.lang.Boolean) variable);
        }
        else if (13 == variableId) {
            setIsVideoLoaded((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeedModel(@Nullable my.com.fendavel.awani.core.models.FeedModel FeedModel) {
        // The value is stored, bit 0x1 is marked and a rebind is requested, so the next pass reads
        // the new model. It then refreshes the texts, thumbnail, bookmark icon and video-icon and
        // duration visibility that depend on the model.
        this.mFeedModel = FeedModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setIsVideoLoaded(@Nullable java.lang.Boolean IsVideoLoaded) {
        this.mIsVideoLoaded = IsVideoLoaded;
        synchronized(this) {
            // Bit 0x8 feeds masks 0x18 and 0x19. A change in loaded state therefore updates
            // bookmark and play icon visibility, the caption's line limit, and the video icon and
            // duration visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setIsMuted(@Nullable java.lang.Boolean IsMuted) {
        this.mIsMuted = IsMuted;
        synchronized(this) {
            // Bit 0x2 falls only in mask 0x12, so toggling mute redraws just the volume icon.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setIsPlayerVisible(@Nullable java.lang.Boolean IsPlayerVisible) {
        this.mIsPlayerVisible = IsPlayerVisible;
        synchronized(this) {
            // Bit 0x4 falls only in mask 0x14, which covers the visibility of the player container
            // and the video controls.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, because the local field count is 0, so there is
        // never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the same lock the setters use. A setter that
        // runs during this pass sets fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String feedModelDisplayVideoDuration = null;
        boolean isMutedValue = false;
        boolean isVideoLoadedInverted = false;
        java.lang.String feedModelDisplayPublishedTime = null;
        android.graphics.drawable.Drawable buttonsContainerAndroidBookmarkButtonAndroidDrawableIcBookmarkActiveBookmarkButtonAndroidDrawableIcBookmarkPassive = null;
        int baseVideoIconsVideoAttrMaxLines = 0;
        android.graphics.drawable.Drawable volumeButtonAndroidIsMutedVolumeButtonAndroidDrawableIcVolumeOffWhite24dpVolumeButtonAndroidDrawableIcVolumeWhite24dp = null;
        boolean isPlayerVisibleValue = false;
        boolean isPlayerVisibleInverted = false;
        java.lang.String feedModelCaption = null;
        java.lang.String feedModelCaptionImageUrl = null;
        my.com.fendavel.awani.core.models.FeedModel feedModel = mFeedModel;
        boolean baseVideoIconsFeedModelHasVideo = false;
        java.lang.Boolean isMuted = mIsMuted;
        java.lang.Boolean isPlayerVisible = mIsPlayerVisible;
        java.lang.Boolean isVideoLoaded = mIsVideoLoaded;
        boolean feedModelIsBookmarked = false;
        boolean isVideoLoadedViewVisibleFeedModelHasVideoIsVideoLoaded = false;
        boolean videoIconVisible = false;
        boolean durationTextVisible = false;

        // 0x11 means the model changed or everything is dirty. With a null model, every text and
        // the image URL stay null and isBookmarked stays false, which selects the passive bookmark
        // icon.
        if ((dirtyFlags & 0x11L) != 0) {



                if (feedModel != null) {
                    // read feedModel.displayVideoDuration
                    feedModelDisplayVideoDuration = feedModel.getDisplayVideoDuration();
                    // read feedModel.displayPublishedTime
                    feedModelDisplayPublishedTime = feedModel.getDisplayPublishedTime();
                    // read feedModel.caption
                    feedModelCaption = feedModel.getCaption();
                    // read feedModel.captionImageUrl
                    feedModelCaptionImageUrl = feedModel.getCaptionImageUrl();
                    // read feedModel.isBookmarked
                    feedModelIsBookmarked = feedModel.isBookmarked();
                }


                if((dirtyFlags & 0x11L) != 0) {
                    if(feedModelIsBookmarked) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // Drawables are resolved through AppCompatResources with the bookmark button's own
                // context, so vector and themed drawables resolve as they would on that view.
                if (feedModelIsBookmarked) {
                    buttonsContainerAndroidBookmarkButtonAndroidDrawableIcBookmarkActiveBookmarkButtonAndroidDrawableIcBookmarkPassive = androidx.appcompat.content.res.AppCompatResources.getDrawable(bookmarkButton.getContext(), R.drawable.ic_bookmark_active);
                }
                else {
                    buttonsContainerAndroidBookmarkButtonAndroidDrawableIcBookmarkActiveBookmarkButtonAndroidDrawableIcBookmarkPassive = androidx.appcompat.content.res.AppCompatResources.getDrawable(bookmarkButton.getContext(), R.drawable.ic_bookmark_passive);
                }
        }


        if ((dirtyFlags & 0x12L) != 0) {

                // read safeUnbox(isMuted)
                isMutedValue = androidx.databinding.ViewDataBinding.safeUnbox(isMuted);
                if((dirtyFlags & 0x12L) != 0) {
                    if(isMutedValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if (isMutedValue) {
                    volumeButtonAndroidIsMutedVolumeButtonAndroidDrawableIcVolumeOffWhite24dpVolumeButtonAndroidDrawableIcVolumeWhite24dp = androidx.appcompat.content.res.AppCompatResources.getDrawable(volumeButton.getContext(), R.drawable.ic_volume_off_white_24dp);
                }
                else {
                    volumeButtonAndroidIsMutedVolumeButtonAndroidDrawableIcVolumeOffWhite24dpVolumeButtonAndroidDrawableIcVolumeWhite24dp = androidx.appcompat.content.res.AppCompatResources.getDrawable(volumeButton.getContext(), R.drawable.ic_volume_white_24dp);
                }
        }


        if ((dirtyFlags & 0x14L) != 0) {

                // read safeUnbox(isPlayerVisible)
                isPlayerVisibleValue = androidx.databinding.ViewDataBinding.safeUnbox(isPlayerVisible);
                // read !safeUnbox(isPlayerVisible)
                isPlayerVisibleInverted = !isPlayerVisibleValue;
        }


        // 0x19 also fires on a model change alone, because the video icon and duration
        // visibilities below combine isVideoLoaded with feedModel.hasVideo.
        if ((dirtyFlags & 0x19L) != 0) {

                // read safeUnbox(isVideoLoaded)
                isVideoLoadedViewVisibleFeedModelHasVideoIsVideoLoaded = androidx.databinding.ViewDataBinding.safeUnbox(isVideoLoaded);
                if((dirtyFlags & 0x18L) != 0) {
                    if(isVideoLoadedViewVisibleFeedModelHasVideoIsVideoLoaded) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(isVideoLoadedViewVisibleFeedModelHasVideoIsVideoLoaded) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // read !safeUnbox(isVideoLoaded)
                isVideoLoadedInverted = !isVideoLoadedViewVisibleFeedModelHasVideoIsVideoLoaded;
                if((dirtyFlags & 0x19L) != 0) {
                    if(isVideoLoadedInverted) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // Worked values: a loaded value of true gives 2 caption lines, while false or null
                // gives 3. This runs only when isVideoLoaded itself or everything is dirty, not on
                // a change that affects only the model.
                if((dirtyFlags & 0x18L) != 0) {
                    // read isVideoLoaded ? 2 : 3
                    baseVideoIconsVideoAttrMaxLines = isVideoLoadedViewVisibleFeedModelHasVideoIsVideoLoaded ? 2 : 3;
                }
        }

        // One of 0x400 or 0x4000 is set every time the block above runs. hasVideo is therefore
        // read exactly when the two visibilities below are recomputed, and a null model leaves it
        // false.
        if ((dirtyFlags & 0x4400L) != 0) {

                if (feedModel != null) {
                    // read feedModel.hasVideo
                    baseVideoIconsFeedModelHasVideo = feedModel.hasVideo();
                }
        }

        // Worked example: with hasVideo true and isVideoLoaded false, durationTextVisible is true
        // and videoIconVisible is false. With isVideoLoaded true the pair swaps. With hasVideo
        // false, both are false.
        if ((dirtyFlags & 0x19L) != 0) {

                // read !isVideoLoaded ? feedModel.hasVideo : false
                durationTextVisible = isVideoLoadedInverted ? baseVideoIconsFeedModelHasVideo : false;
                // read isVideoLoaded ? feedModel.hasVideo : false
                videoIconVisible = isVideoLoadedViewVisibleFeedModelHasVideoIsVideoLoaded ? baseVideoIconsFeedModelHasVideo : false;
        }

        // Views are touched only after every value has been computed, and each group is guarded by
        // the same mask that gated its computation.
        if ((dirtyFlags & 0x14L) != 0) {

            my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setViewVisible(this.playerContainer, isPlayerVisibleValue);
            my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setViewVisible(this.videoControls, isPlayerVisibleInverted);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setViewVisible(this.bookmarkButton, isVideoLoaded);
            my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setViewVisible(this.playIcon, isVideoLoaded);
            this.captionText.setMaxLines(baseVideoIconsVideoAttrMaxLines);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // All of these come from a single read of the model, so a null model sets the texts
            // and thumbnail URL to null together while the bookmark gets the passive icon.
            my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setSrcDrawable(this.bookmarkButton, buttonsContainerAndroidBookmarkButtonAndroidDrawableIcBookmarkActiveBookmarkButtonAndroidDrawableIcBookmarkPassive);
            my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.loadImageUrl(this.thumbnailImage, feedModelCaptionImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionText, feedModelCaption);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, feedModelDisplayVideoDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.publishedTimeText, feedModelDisplayPublishedTime);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setViewVisible(this.videoIcon, videoIconVisible);
            my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setViewVisible(this.durationText, durationTextVisible);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setSrcDrawable(this.volumeButton, volumeButtonAndroidIsMutedVolumeButtonAndroidDrawableIcVolumeOffWhite24dpVolumeButtonAndroidDrawableIcVolumeWhite24dp);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feedModel
        flag 1 (0x2L): isMuted
        flag 2 (0x4L): isPlayerVisible
        flag 3 (0x8L): isVideoLoaded
        flag 4 (0x10L): null
        flag 5 (0x20L): feedModel.isBookmarked == false
        flag 6 (0x40L): feedModel.isBookmarked == true
        flag 7 (0x80L): isMuted == false
        flag 8 (0x100L): isMuted == true
        flag 9 (0x200L): !isVideoLoaded == false
        flag 10 (0x400L): !isVideoLoaded == true
        flag 11 (0x800L): isVideoLoaded == false
        flag 12 (0x1000L): isVideoLoaded == true
        flag 13 (0x2000L): isVideoLoaded == false
        flag 14 (0x4000L): isVideoLoaded == true
    flag mapping end*/
}
