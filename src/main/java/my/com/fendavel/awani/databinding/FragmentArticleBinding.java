/*
 * Declares the article screen's view references and three nullable Boolean variables. The setters
 * are abstract, so a concrete subclass supplies their bodies. inflate takes the default
 * DataBindingComponent and delegates to inflateWithComponent. inflateWithComponent inflates
 * R.layout.fragment_article unattached and returns the binding the library creates for it. The
 * getters return the stored fields, which read null until the matching setter has stored a value.
 */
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
 * Article screen with toolbar buttons and a WebView. Three nullable flags, isLoading (bookmark
 * button shown), isError (bookmarked) and isEmpty (share button shown), are applied by the
 * implementing subclass.
 */
public abstract class FragmentArticleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivArticleToolbarBookmark;

  @NonNull
  public final ImageView ivArticleToolbarClose;

  @NonNull
  public final ImageView ivArticleToolbarShare;

  @NonNull
  public final ProgressBar pbArticleLoading;

  @NonNull
  public final RelativeLayout rlArticlePage;

  @NonNull
  public final Toolbar tbArticle;

  @NonNull
  public final WebView webView;

  /**
   * The flags are boxed, so each one starts as null. The getters hand back that null unchanged
   * rather than a default false.
   */
  @Bindable
  protected Boolean mIsLoading;

  @Bindable
  protected Boolean mIsError;

  @Bindable
  protected Boolean mIsEmpty;

  protected FragmentArticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArticleToolbarBookmark, ImageView ivArticleToolbarClose,
      ImageView ivArticleToolbarShare, ProgressBar pbArticleLoading, RelativeLayout rlArticlePage,
      Toolbar tbArticle, WebView webView) {
    // _localFieldCount tells ViewDataBinding how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArticleToolbarBookmark = ivArticleToolbarBookmark;
    this.ivArticleToolbarClose = ivArticleToolbarClose;
    this.ivArticleToolbarShare = ivArticleToolbarShare;
    this.pbArticleLoading = pbArticleLoading;
    this.rlArticlePage = rlArticlePage;
    this.tbArticle = tbArticle;
    this.webView = webView;
  }

  @NonNull
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // getDefaultComponent returns whatever component was set globally through DataBindingUtil,
    // which may be null.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentArticleBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag leave the root detached, with no parent layout params.
    return ViewDataBinding.<FragmentArticleBinding>inflateInternal(inflater, R.layout.fragment_article, null, false, component);
  }

  /**
   * Abstract: the concrete binding defines what storing the value does. The getters below only
   * reflect what it writes to the protected fields.
   */
  public abstract void setIsLoading(@Nullable Boolean isLoading);

  public abstract void setIsError(@Nullable Boolean isError);

  public abstract void setIsEmpty(@Nullable Boolean isEmpty);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  @Nullable
  public Boolean getIsError() {
    return mIsError;
  }

  @Nullable
  public Boolean getIsEmpty() {
    return mIsEmpty;
  }
}
