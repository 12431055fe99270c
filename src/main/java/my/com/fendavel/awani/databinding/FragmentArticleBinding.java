package my.com.fendavel.awani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import my.com.fendavel.awani.R;

/**
 * Article screen with toolbar buttons and a WebView. Three nullable flags, loading, error and
 * empty, are applied by the implementing subclass.
 */
public abstract class FragmentArticleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView bookmarkButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  @Bindable
  protected Boolean loading;

  @Bindable
  protected Boolean error;

  @Bindable
  protected Boolean empty;

  protected FragmentArticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageView shareButton, ImageView bookmarkButton,
      ProgressBar progressBar, RelativeLayout container, Toolbar toolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.bookmarkButton = bookmarkButton;
    this.progressBar = progressBar;
    this.container = container;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @NonNull
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default DataBindingComponent set through DataBindingUtil.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentArticleBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller must add the root itself.
    return ViewDataBinding.<FragmentArticleBinding>inflateInternal(inflater, R.layout.fragment_article, null, false, component);
  }

  /**
   * Each setter accepts null. How a null flag is shown is left to the implementing subclass.
   */
  public abstract void setLoading(@Nullable Boolean loading);

  public abstract void setError(@Nullable Boolean error);

  public abstract void setEmpty(@Nullable Boolean empty);
}
