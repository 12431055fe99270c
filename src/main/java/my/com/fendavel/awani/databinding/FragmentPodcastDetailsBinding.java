/*
 * Declares the views of fragment_podcast_details together with four bindable values. The subclass
 * implements the setters and stores the values in the protected fields, which the getters here
 * read back. inflate hands the layout id to the data binding runtime, which creates the subclass
 * registered for that layout and returns it typed as this class.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import my.com.fendavel.awani.R;

/**
 * Views of fragment_podcast_details; its concrete class is PodcastDetailsBinding. title and
 * description fill the header include, toolbarTitle the pinned title, and loading hides the header
 * until the podcast is bound.
 */
public abstract class FragmentPodcastDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView episodesHeader;

  @NonNull
  public final FrameLayout flPodcastDetailsEpisodesTitleFading;

  @NonNull
  public final RelativeLayout includedRlRoot;

  @NonNull
  public final ProgressBar includedRlRootProgress;

  @NonNull
  public final ImageView ivRetryButton;

  @NonNull
  public final ImageView ivRetryRootButton;

  @NonNull
  public final PodcastDetailsIncludeHeaderBinding layoutDetailHead;

  @NonNull
  public final IncludeNavbarTitleBinding layoutNavBar;

  @NonNull
  public final NestedScrollView nsvPodcastDetailsContent;

  @NonNull
  public final RecyclerView rvPodcastEpisodes;

  /**
   * The bindable fields start out null and stay null until the matching setter runs, so the
   * getters return null before the first bind.
   */
  @Bindable
  protected String title;

  @Bindable
  protected String toolbarTitle;

  @Bindable
  protected String description;

  /**
   * This is a boxed Boolean, so besides true and false it can be null; callers that unbox
   * getLoading() must check for null first.
   */
  @Bindable
  protected Boolean loading;

  protected FragmentPodcastDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView episodesHeader, FrameLayout flPodcastDetailsEpisodesTitleFading,
      RelativeLayout includedRlRoot, ProgressBar includedRlRootProgress, ImageView ivRetryButton,
      ImageView ivRetryRootButton, PodcastDetailsIncludeHeaderBinding layoutDetailHead,
      IncludeNavbarTitleBinding layoutNavBar, NestedScrollView nsvPodcastDetailsContent,
      RecyclerView rvPodcastEpisodes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.episodesHeader = episodesHeader;
    this.flPodcastDetailsEpisodesTitleFading = flPodcastDetailsEpisodesTitleFading;
    this.includedRlRoot = includedRlRoot;
    this.includedRlRootProgress = includedRlRootProgress;
    this.ivRetryButton = ivRetryButton;
    this.ivRetryRootButton = ivRetryRootButton;
    this.layoutDetailHead = layoutDetailHead;
    this.layoutNavBar = layoutNavBar;
    this.nsvPodcastDetailsContent = nsvPodcastDetailsContent;
    this.rvPodcastEpisodes = rvPodcastEpisodes;
  }

  /**
   * The four setters are abstract, so whether a call schedules a rebind depends on the subclass's
   * implementation.
   */
  public abstract void setTitle(@Nullable String title);

  public abstract void setToolbarTitle(@Nullable String toolbarTitle);

  public abstract void setDescription(@Nullable String description);

  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public String getTitle() {
    return title;
  }

  @Nullable
  public String getToolbarTitle() {
    return toolbarTitle;
  }

  @Nullable
  public String getDescription() {
    return description;
  }

  @Nullable
  public Boolean getLoading() {
    return loading;
  }

  @NonNull
  public static FragmentPodcastDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component held by DataBindingUtil, which is null unless the app has set
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPodcastDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root has no layout params until it is
    // added to a container. The result is cast to this type, and the runtime throws if the
    // registered class does not match.
    return ViewDataBinding.<FragmentPodcastDetailsBinding>inflateInternal(inflater, R.layout.fragment_podcast_details, null, false, component);
  }
}
