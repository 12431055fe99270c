/*
 * Inflates or wraps fragment_comments and resolves its four required views in turn, stopping at
 * the first absent id. The container field is found under the id flCommentsContainer and the
 * webView field under wvComments, so here the field names and the layout ids differ. The navbar
 * include is bound through IncludeNavbarTitleBinding, whose views callers reach through
 * layoutNavBar.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.com.fendavel.awani.R;

/**
 * View binding for fragment_comments: the nav bar, the comments WebView, its loader, and the
 * container that popup windows are stacked in.
 */
public final class CommentsBinding implements ViewBinding {
  /**
   * The LinearLayout root that getRoot returns; bind casts the given view to this type and throws
   * ClassCastException for any other root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final IncludeNavbarTitleBinding layoutNavBar;

  @NonNull
  public final ProgressBar pbCommentsLoader;

  @NonNull
  public final WebView webView;

  private CommentsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull IncludeNavbarTitleBinding layoutNavBar, @NonNull ProgressBar pbCommentsLoader,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.container = container;
    this.layoutNavBar = layoutNavBar;
    this.pbCommentsLoader = pbCommentsLoader;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that layout params can come from parent. The addView below
    // then attaches only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: the container
      // first, then the navbar, the loader and the WebView.
      id = R.id.flCommentsContainer;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.layoutNavBar;
      View layoutNavBar = rootView.findViewById(id);
      if (layoutNavBar == null) {
        break missingId;
      }
      IncludeNavbarTitleBinding binding_layoutNavBar = IncludeNavbarTitleBinding.bind(layoutNavBar);

      id = R.id.pbCommentsLoader;
      ProgressBar pbCommentsLoader = rootView.findViewById(id);
      if (pbCommentsLoader == null) {
        break missingId;
      }

      id = R.id.wvComments;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new CommentsBinding((LinearLayout) rootView, container, binding_layoutNavBar,
          pbCommentsLoader, webView);
    }
    // id is updated before each lookup, so it names the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
