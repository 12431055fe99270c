/*
 * Declares the home screen binding. It is a ViewDataBinding whose public final fields hold the
 * views of the fragment_home layout, plus headerMain, the binding of an included header layout. A
 * subclass resolves the views and passes them all to the protected constructor. That constructor
 * only stores them, after handing the binding component, root and observed-field count to
 * ViewDataBinding. Callers get an instance through inflate, which inflates fragment_home without a
 * parent and returns the resulting binding. After that the fields stay fixed for the life of the
 * binding.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import my.com.fendavel.android.shared.commons.views.VerticalSwipeRefreshLayout;
import my.com.fendavel.awani.R;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout homeRoot;

  /**
   * This is the binding of the included header layout rather than a view, so the header's own
   * views are reached through it.
   */
  @NonNull
  public final HeaderMainBinding headerMain;

  @NonNull
  public final ImageView breakingNewsOpenIcon;

  @NonNull
  public final ImageView retryFeedButton;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final LinearLayout bottomSheetBackground;

  @NonNull
  public final LinearLayout bottomSheetHeader;

  @NonNull
  public final ProgressBar newsTagsLoader;

  @NonNull
  public final RelativeLayout breakingNewsContainer;

  @NonNull
  public final RelativeLayout noFeedContainer;

  @NonNull
  public final LinearLayout retryFeedContainer;

  @NonNull
  public final RecyclerView feedsList;

  @NonNull
  public final RecyclerView newsTagsList;

  @NonNull
  public final VerticalSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView breakingNewsCaption;

  @NonNull
  public final TextView breakingNewsTitle;

  @NonNull
  public final TextView newsTagsErrorText;

  @NonNull
  public final TextView noDataText;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * FragmentHomeBindingImpl passes 1, for headerMain.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout homeRoot, HeaderMainBinding headerMain, ImageView breakingNewsOpenIcon,
      ImageView retryFeedButton, LinearLayout bottomSheet, LinearLayout bottomSheetBackground,
      LinearLayout bottomSheetHeader, ProgressBar newsTagsLoader,
      RelativeLayout breakingNewsContainer, RelativeLayout noFeedContainer,
      LinearLayout retryFeedContainer, RecyclerView feedsList, RecyclerView newsTagsList,
      VerticalSwipeRefreshLayout swipeRefresh, TextView breakingNewsCaption,
      TextView breakingNewsTitle, TextView newsTagsErrorText, TextView noDataText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeRoot = homeRoot;
    this.headerMain = headerMain;
    this.breakingNewsOpenIcon = breakingNewsOpenIcon;
    this.retryFeedButton = retryFeedButton;
    this.bottomSheet = bottomSheet;
    this.bottomSheetBackground = bottomSheetBackground;
    this.bottomSheetHeader = bottomSheetHeader;
    this.newsTagsLoader = newsTagsLoader;
    this.breakingNewsContainer = breakingNewsContainer;
    this.noFeedContainer = noFeedContainer;
    this.retryFeedContainer = retryFeedContainer;
    this.feedsList = feedsList;
    this.newsTagsList = newsTagsList;
    this.swipeRefresh = swipeRefresh;
    this.breakingNewsCaption = breakingNewsCaption;
    this.breakingNewsTitle = breakingNewsTitle;
    this.newsTagsErrorText = newsTagsErrorText;
    this.noDataText = noDataText;
  }

  /**
   * Delegates with whatever default binding component DataBindingUtil currently holds.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates fragment_home with no parent and without attaching, so the caller must add getRoot()
   * to a view tree itself. The returned object is the binding DataBindingUtil creates for that
   * layout.
   */
  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }
}
