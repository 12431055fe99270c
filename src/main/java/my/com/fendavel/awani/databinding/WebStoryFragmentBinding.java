package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.R;

/**
 * Holds the views of the fragment_web_story layout: the story page, its close button and the
 * loading bar. WebStoryFragmentDataBinding is the concrete class the mapper creates.
 */
public abstract class WebStoryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RelativeLayout rlWebStory;

  @NonNull
  public final WebView webView;

  protected WebStoryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton, ProgressBar loadingBar, RelativeLayout rlWebStory, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.loadingBar = loadingBar;
    this.rlWebStory = rlWebStory;
    this.webView = webView;
  }

  @NonNull
  public static WebStoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebStoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent; the fragment returns the root from onCreateView.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_web_story, null, false, component);
  }
}
