/*
 * Gives the documentation screen typed references to its views. The `inflate` methods build the
 * view tree from `R.layout.fragment_documentation` and pass its root to `bind`. `bind` looks up
 * each required child by id and throws at the first one it cannot find. Six views are kept as they
 * are. The connection-error child is wrapped in its own `RelativeLayoutBinding2`. The root must be
 * a `FrameLayout`, because `bind` casts it to one.
 */
package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import my.com.fendavel.awani.R;

public final class FragmentDocumentationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDocumentationToolbarClose;

  /**
   * Holds a nested binding rather than a raw view, so callers reach the error layout's children
   * through `RelativeLayoutBinding2`'s own fields.
   */
  @NonNull
  public final RelativeLayoutBinding2 layoutConnectionError;

  @NonNull
  public final ProgressBar pbDocumentationLoading;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final WebView wvDocumentationPage;

  private FragmentDocumentationBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDocumentationToolbarClose, @NonNull RelativeLayoutBinding2 layoutConnectionError,
      @NonNull ProgressBar pbDocumentationLoading, @NonNull RelativeLayout container,
      @NonNull Toolbar toolbar, @NonNull TextView titleView, @NonNull WebView wvDocumentationPage) {
    this.rootView = rootView;
    this.ivDocumentationToolbarClose = ivDocumentationToolbarClose;
    this.layoutConnectionError = layoutConnectionError;
    this.pbDocumentationLoading = pbDocumentationLoading;
    this.container = container;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.wvDocumentationPage = wvDocumentationPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent, and the caller
    // must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand. `parent` here only supplies
    // layout params. With `attachToParent` true and a null `parent`, `addView` throws a
    // `NullPointerException`.
    View root = inflater.inflate(R.layout.fragment_documentation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in `id` before the lookup, so after a `break` the variable names the
    // view that was missing. The order of the checks decides which id is reported: if both the
    // toolbar and the web view are absent, the error names `tbDocumentation`, because it is
    // checked first.
    missingId: {
      id = R.id.ivDocumentationToolbarClose;
      ImageView ivDocumentationToolbarClose = rootView.findViewById(id);
      if (ivDocumentationToolbarClose == null) {
        break missingId;
      }

      id = R.id.layout_connection_error;
      View layoutConnectionError = rootView.findViewById(id);
      if (layoutConnectionError == null) {
        break missingId;
      }
      // The included layout is bound right after it is found, so a missing child inside it fails
      // in `RelativeLayoutBinding2.bind` before the later lookups here run.
      RelativeLayoutBinding2 binding_layoutConnectionError = RelativeLayoutBinding2.bind(layoutConnectionError);

      id = R.id.pbDocumentationLoading;
      ProgressBar pbDocumentationLoading = rootView.findViewById(id);
      if (pbDocumentationLoading == null) {
        break missingId;
      }

      // The field is called `container`, but it is filled from the `rlDocumentationContainer` id.
      id = R.id.rlDocumentationContainer;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tbDocumentation;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDocumentationToolbarTitle;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.wvDocumentationPage;
      WebView wvDocumentationPage = rootView.findViewById(id);
      if (wvDocumentationPage == null) {
        break missingId;
      }

      // The cast throws a `ClassCastException` if the inflated root is not a `FrameLayout`.
      return new FragmentDocumentationBinding((FrameLayout) rootView, ivDocumentationToolbarClose,
          binding_layoutConnectionError, pbDocumentationLoading, container, toolbar, titleView, wvDocumentationPage);
    }
    // Reached only through a `break`. `getResourceName` turns the numeric id into its full
    // "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
