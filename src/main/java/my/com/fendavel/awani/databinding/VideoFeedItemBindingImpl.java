/*
 * Concrete binding for a video feed item that reflects a feed model and two Boolean flags onto its
 * views. The feed, titleShown and live setters each store their value, set their own dirty bit
 * (0x1, 0x2, 0x4), notify observers and request a rebind; setLoading only stores its value, so it
 * updates no view. executeBindings takes a snapshot of the flags, clears them under the lock and
 * recomputes only the groups whose bits are set. The feed drives the bookmark icon and tint, the
 * thumbnail, the play icon and the texts; titleShown drives the divider; live switches between the
 * frame container and the header.
 */
package my.com.fendavel.awani.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

import my.com.fendavel.awani.R;
import my.com.fendavel.awani.core.models.FeedModel;
import my.com.fendavel.awani.core.models.NotificationModel;

public class VideoFeedItemBindingImpl extends VideoFeedItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views without bound expressions get slots 9 to 14 by id; slots 0 to 8 are the root and
        // the views with expressions, whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlVideoFeedMain, 9);
        sViewsWithIds.put(R.id.rlVideoFeedPreview, 10);
        sViewsWithIds.put(R.id.pvVideoFeedPlayer, 11);
        sViewsWithIds.put(R.id.pbVideoPlayerLoading, 12);
        sViewsWithIds.put(R.id.rlVideoFeedButtons, 13);
        sViewsWithIds.put(R.id.ivVideoFeedShare, 14);
    }
    // views
    @NonNull
    private final FrameLayout rootView;

    public VideoFeedItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots, indices 0 through 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private VideoFeedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (my.com.fendavel.android.shared.commons.views.AspectAwareImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ProgressBar) bindings[12]
            , (my.com.fendavel.player.view.PlayerView) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (my.com.fendavel.android.shared.commons.views.FixedAspectRatioRelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[8]
            );
        this.frameContainer.setTag(null);
        this.ivVideoFeedBookmark.setTag(null);
        this.aspectThumbnail.setTag(null);
        this.playIcon.setTag(null);
        // The root FrameLayout has no field in the superclass, so it is kept privately here.
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
        this.headerLayout.setTag(null);
        this.titleView.setTag(null);
        this.subTitleView.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies outside all three setter bits but inside each of the masks 0x11, 0x12
                // and 0x14, so this one bit refreshes every view group.
                mDirtyFlags = 0x10L;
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

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatch by generated variable id: 22 is feed, 12 titleShown, 16 live and 11 loading.
        // The casts throw ClassCastException if a value of another type is passed, and an unknown
        // id returns false.
        if (22 == variableId) {
            setFeed((FeedModel) variable);
        }
        else if (12 == variableId) {
            setTitleShown((Boolean) variable);
        }
        else if (16 == variableId) {
            setLive((Boolean) variable);
        }
        else if (11 == variableId) {
            setLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoading(@Nullable Boolean LoadingIn) {
            this.mLoading = LoadingIn;
    }
    @Override
    public void setTitleShown(@Nullable Boolean TitleShownIn) {
        // Stored as a nullable Boolean; executeBindings unboxes null as false.
        this.mTitleShown = TitleShownIn;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setLive(@Nullable Boolean LiveIn) {
        this.mLive = LiveIn;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setFeed(@Nullable FeedModel feed) {
        // Only the reference is stored. onFieldChange reports no changes, so edits inside the same
        // feed object do not refresh the views until setFeed is called again.
        this.mFeed = feed;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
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
            dirtyFlags = mDirtyFlags;
            // The snapshot and clear happen together, so a setter called during this pass sets a
            // new bit and schedules another pass.
            mDirtyFlags = 0;
        }
        java.lang.String feedCaption = null;
        java.lang.String feedDisplayPublishedTime = null;
        int thumbnailTintResourceColor2 = 0;
        java.lang.String feedCaptionImageUrl = null;
        NotificationModel feed = mFeed;
        java.lang.Boolean isTitleShown = mTitleShown;
        java.lang.Boolean isLive = mLive;
        android.graphics.drawable.Drawable thumbnailAndroidDrawableIcBookmarkActiveThumbnailAndroidDrawableIcBookmarkPassive =
            null;
        boolean invertBoolean = false;
        boolean feedHasVideo = false;
        boolean feedIsBookmarked = false;
        boolean liveValue = false;
        boolean liveInverted = false;

        // 0x11 means the feed changed or a full refresh is pending. With a null feed, every
        // feed-derived value keeps its default: not bookmarked, no video, and null texts and URL,
        // so the passive icon in white is chosen and the play icon gets false.
        if ((dirtyFlags & 0x11L) != 0) {
                if (feed != null) {
                    // read feed.isBookmarked()
                    feedIsBookmarked = feed.isBookmarked();
                    // read feed.getDisplayPublishedTime()
                    feedDisplayPublishedTime = feed.getDisplayPublishedTime();
                    // read feed.getCaption()
                    feedCaption = feed.getCaption();
                    // read feed.getCaptionImageUrl()
                    feedCaptionImageUrl = feed.getCaptionImageUrl();
                    // read feed.hasVideo()
                    feedHasVideo = feed.hasVideo();
                }
            if ((dirtyFlags & 0x11L) != 0) {
                if(feedIsBookmarked) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }

                // feedIsBookmarked ? @color/colorPrimary : @color/white
                thumbnailTintResourceColor2 = feedIsBookmarked ? getColorFromResource(ivVideoFeedBookmark, R.color.colorPrimary) : getColorFromResource(ivVideoFeedBookmark, R.color.white);

                // feedIsBookmarked ? @drawable/ic_bookmark_active : @drawable/ic_bookmark_passive
                thumbnailAndroidDrawableIcBookmarkActiveThumbnailAndroidDrawableIcBookmarkPassive = feedIsBookmarked ? AppCompatResources.getDrawable(ivVideoFeedBookmark.getContext(), R.drawable.ic_bookmark_active) : AppCompatResources.getDrawable(ivVideoFeedBookmark.getContext(), R.drawable.ic_bookmark_passive);
        }

        // 0x12 means titleShown changed or a full refresh is pending. A null titleShown unboxes to
        // false and inverts to true, so the divider gets true.
        if ((dirtyFlags & 0x12L) != 0) {
                // !titleShown
                invertBoolean = !safeUnbox(isTitleShown);
        }

        // 0x14 means live changed or a full refresh is pending. Null unboxes to false, so
        // frameContainer gets false and headerLayout gets true; the two views always receive
        // opposite values.
        if ((dirtyFlags & 0x14L) != 0) {
                // live
                liveValue = safeUnbox(isLive);
                // !live
                liveInverted = !liveValue;
        }
        if ((dirtyFlags & 0x14L) != 0) {
            my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setViewVisible(this.frameContainer, liveValue);
            my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setViewVisible(this.headerLayout, liveInverted);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // Image tint lists exist only from API 21, so on older devices the icon is swapped but
            // keeps the drawable's own colours.
            if(getBuildSdkInt() >= 21) {
                // The tint and the icon were both chosen from feedIsBookmarked: colorPrimary with
                // ic_bookmark_active, or white with ic_bookmark_passive.
                this.ivVideoFeedBookmark.setImageTintList(Converters.convertColorToColorStateList(thumbnailTintResourceColor2));
            }
            my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setSrcDrawable(this.ivVideoFeedBookmark, thumbnailAndroidDrawableIcBookmarkActiveThumbnailAndroidDrawableIcBookmarkPassive);
            my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setSrcUrl(this.aspectThumbnail, feedCaptionImageUrl);
            my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setViewVisible(this.playIcon, feedHasVideo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, feedCaption);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleView, feedDisplayPublishedTime);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            my.com.fendavel.awani.presentation.commons.utilities.BindingAdaptersKt.setViewVisible(this.divider, invertBoolean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
