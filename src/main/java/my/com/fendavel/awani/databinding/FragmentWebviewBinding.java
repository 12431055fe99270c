/*
 * Holds direct references to the views of the fragment_webview layout. These are a toolbar with
 * close icon, title and URL texts, a shadow view, a loading progress bar and the WebView, and the
 * root RelativeLayout also serves as contentLayout. inflate builds the tree and passes it to bind,
 * which looks up each child by id once so callers can use the fields without further lookups. A
 * layout lacking any of these ids fails inside bind rather than later on first use.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import my.com.fendavel.awani.R;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivWebViewToolbarClose;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView urlText;

  @NonNull
  public final WebView webView;

  private FragmentWebviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivWebViewToolbarClose,
      @NonNull ProgressBar loadingProgress, @NonNull RelativeLayout contentLayout,
      @NonNull View toolbarShadow, @NonNull Toolbar toolbar, @NonNull TextView titleText,
      @NonNull TextView urlText, @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivWebViewToolbarClose = ivWebViewToolbarClose;
    this.loadingProgress = loadingProgress;
    this.contentLayout = contentLayout;
    this.toolbarShadow = toolbarShadow;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.urlText = urlText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is attached only through the explicit addView, so a
    // null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup in progress. When a lookup fails and control
    // breaks out of the labeled block, the exception can name exactly that view.
    int id;
    missingId: {
      id = R.id.ivWebViewToolbarClose;
      ImageView ivWebViewToolbarClose = rootView.findViewById(R.id.ivWebViewToolbarClose);
      if (ivWebViewToolbarClose == null) {
        break missingId;
      }

      id = R.id.pbWebViewLoading;
      ProgressBar loadingProgress = rootView.findViewById(R.id.pbWebViewLoading);
      if (loadingProgress == null) {
        break missingId;
      }

      // contentLayout is the root itself, so it needs no lookup and cannot be missing. A root that
      // is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.tbShadow;
      View toolbarShadow = rootView.findViewById(R.id.tbShadow);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.tbWebView;
      Toolbar toolbar = rootView.findViewById(R.id.tbWebView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvWebViewToolbarTitle;
      TextView titleText = rootView.findViewById(R.id.tvWebViewToolbarTitle);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvWebViewToolbarUrl;
      TextView urlText = rootView.findViewById(R.id.tvWebViewToolbarUrl);
      if (urlText == null) {
        break missingId;
      }

      id = R.id.wvWebViewPage;
      WebView webView = rootView.findViewById(R.id.wvWebViewPage);
      if (webView == null) {
        break missingId;
      }

      return new FragmentWebviewBinding((RelativeLayout) rootView, ivWebViewToolbarClose, loadingProgress,
          contentLayout, toolbarShadow, toolbar, titleText, urlText, webView);
    }
    // Reached only through a break. For example, if tbShadow is absent, the first two lookups pass
    // and id becomes R.id.tbShadow, so the message ends with that view's full package:id/tbShadow
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
