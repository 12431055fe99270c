/*
 * Holds the views of the fragment_podcast layout as final public fields and inflates that layout
 * through two static factories. The factories rely on ViewDataBinding.inflateInternal to create
 * the concrete subclass, which passes each view found in the inflated tree to the protected
 * constructor. No variables or setters are declared, so callers work with these fields directly.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import my.com.fendavel.android.shared.commons.views.VerticalSwipeRefreshLayout;
import my.com.fendavel.awani.R;

/**
 * Views of fragment_podcast (PodcastChannelBindingImpl): the channel strip above, the latest
 * episodes in a bottom sheet, the header include and the ad container. No variables.
 */
public abstract class PodcastFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout flPodcastChannelErrorContainer;

  @NonNull
  public final FrameLayout flPodcastEpisodeContainer;

  @NonNull
  public final ImageView ivPodcastChannelRefresh;

  /**
   * A nested binding object rather than a view, so the header's own views are reached through it.
   */
  @NonNull
  public final HeaderMainBinding layoutHeader;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ProgressBar prgsPodcastChannel;

  @NonNull
  public final RecyclerView episodeList;

  @NonNull
  public final RecyclerView sectionList;

  @NonNull
  public final LinearLayout rvPodcastLatestEpisodesContainer;

  @NonNull
  public final VerticalSwipeRefreshLayout swlPodcastSwipeToRefresh;

  @NonNull
  public final TextView emptyText;

  /**
   * Meant for the concrete subclass, which supplies views already located in the tree;
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected PodcastFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, CoordinatorLayout coordinator,
      FrameLayout flPodcastChannelErrorContainer, FrameLayout flPodcastEpisodeContainer,
      ImageView ivPodcastChannelRefresh, HeaderMainBinding layoutHeader, LinearLayout headerLayout,
      LinearLayout listContainer, LinearLayout footerLayout, ProgressBar prgsPodcastChannel,
      RecyclerView episodeList, RecyclerView sectionList,
      LinearLayout rvPodcastLatestEpisodesContainer,
      VerticalSwipeRefreshLayout swlPodcastSwipeToRefresh, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.coordinator = coordinator;
    this.flPodcastChannelErrorContainer = flPodcastChannelErrorContainer;
    this.flPodcastEpisodeContainer = flPodcastEpisodeContainer;
    this.ivPodcastChannelRefresh = ivPodcastChannelRefresh;
    this.layoutHeader = layoutHeader;
    this.headerLayout = headerLayout;
    this.listContainer = listContainer;
    this.footerLayout = footerLayout;
    this.prgsPodcastChannel = prgsPodcastChannel;
    this.episodeList = episodeList;
    this.sectionList = sectionList;
    this.rvPodcastLatestEpisodesContainer = rvPodcastLatestEpisodesContainer;
    this.swlPodcastSwipeToRefresh = swlPodcastSwipeToRefresh;
    this.emptyText = emptyText;
  }

  /**
   * Delegates to the two-argument overload with DataBindingUtil's default component.
   */
  @NonNull
  public static PodcastFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is forwarded unchanged to the binding for adapters that need one.
   */
  @Deprecated
  @NonNull
  public static PodcastFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller must place the returned root in a
    // container itself.
    return ViewDataBinding.<PodcastFragmentBinding>inflateInternal(inflater, R.layout.fragment_podcast, null, false, component);
  }
}
