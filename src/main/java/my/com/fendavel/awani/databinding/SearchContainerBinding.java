/*
 * Binds the search container screen. A fragment either inflates the layout or binds an existing
 * root. bind then finds five children by id in a fixed order: the connection-error include, the
 * header include, the nav bar include, the tab strip and the pager. Each include view is handed to
 * its own binding's bind. The pieces are assembled into one object only after every lookup
 * succeeds. The first missing id stops the process with an exception that names it.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import my.com.fendavel.awani.R;

/**
 * View binding for fragment_search_container: the search header and nav bar includes, the
 * connection-error strip, the tabs and the pager of the article and video searches.
 */
public final class SearchContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Wraps the connection-error include, not a bare view, so callers reach its children through
   * this nested binding.
   */
  @NonNull
  public final RelativeLayoutBinding2 layoutConnectionError;

  @NonNull
  public final SearchHeaderBinding layoutHeaderSearch;

  @NonNull
  public final NavbarIncludeBinding layoutNavBar;

  @NonNull
  public final TabLayout tlSearchContainer;

  @NonNull
  public final ViewPager vpSearchContainerPager;

  private SearchContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayoutBinding2 layoutConnectionError,
      @NonNull SearchHeaderBinding layoutHeaderSearch, @NonNull NavbarIncludeBinding layoutNavBar,
      @NonNull TabLayout tlSearchContainer, @NonNull ViewPager vpSearchContainerPager) {
    this.rootView = rootView;
    this.layoutConnectionError = layoutConnectionError;
    this.layoutHeaderSearch = layoutHeaderSearch;
    this.layoutNavBar = layoutNavBar;
    this.tlSearchContainer = tlSearchContainer;
    this.vpSearchContainerPager = vpSearchContainerPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout root, not the parent, reaches bind. It is added to
    // the parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the last searched id in id. The one throw after the block reports exactly
    // which view was absent.
    missingId: {
      id = R.id.layout_connection_error;
      View layoutConnectionError = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnectionError == null) {
        break missingId;
      }
      // Include views are found by the id set on the include tag, then bound by the included
      // layout's own bind. That call can throw for a child missing inside the include.
      RelativeLayoutBinding2 binding_layoutConnectionError = RelativeLayoutBinding2.bind(layoutConnectionError);

      id = R.id.layoutHeaderSearch;
      View layoutHeaderSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderSearch == null) {
        break missingId;
      }
      SearchHeaderBinding binding_layoutHeaderSearch = SearchHeaderBinding.bind(layoutHeaderSearch);

      id = R.id.layoutNavBar;
      View layoutNavBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavBar == null) {
        break missingId;
      }
      NavbarIncludeBinding binding_layoutNavBar = NavbarIncludeBinding.bind(layoutNavBar);

      // Plain widgets are used as found; only the includes need a nested bind step.
      id = R.id.tlSearchContainer;
      TabLayout tlSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (tlSearchContainer == null) {
        break missingId;
      }

      id = R.id.vpSearchContainerPager;
      ViewPager vpSearchContainerPager = ViewBindings.findChildViewById(rootView, id);
      if (vpSearchContainerPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Any other root type would throw
      // ClassCastException here.
      return new SearchContainerBinding((RelativeLayout) rootView, binding_layoutConnectionError,
          binding_layoutHeaderSearch, binding_layoutNavBar, tlSearchContainer,
          vpSearchContainerPager);
    }
    // Reached only through a break, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
