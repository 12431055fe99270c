/*
 * Produces a WebViewFragment by resolving a WebViewViewModel from its provider and passing it to
 * the module's createFragment. get() builds a new fragment on every call. Any reuse comes from the
 * caller wrapping this factory, as WebViewComponentImpl does with DoubleCheck.
 */
package my.com.fendavel.awani.presentation.screens.webview;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebViewFragmentFactory2 implements Provider<WebViewFragment> {
  private final WebViewFragmentFactory.WebViewFragmentModule webViewModule;

  private final Provider<WebViewViewModel> viewModelProvider;

  public WebViewFragmentFactory2(WebViewFragmentFactory.WebViewFragmentModule webViewModule,
      Provider<WebViewViewModel> viewModelProvider) {
    this.webViewModule = webViewModule;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public WebViewFragment get() {
    return provideFragment(webViewModule, viewModelProvider);
  }

  public static WebViewFragmentFactory2 create(WebViewFragmentFactory.WebViewFragmentModule webViewModule,
      Provider<WebViewViewModel> viewModelProvider) {
    return new WebViewFragmentFactory2(webViewModule, viewModelProvider);
  }

  public static WebViewFragment provideFragment(WebViewFragmentFactory.WebViewFragmentModule webViewModule,
      Provider<WebViewViewModel> viewModelProvider) {
    // The view model is resolved at call time, so with a memoized provider every fragment built
    // here shares one view model.
    return provideFragmentFrom(webViewModule, viewModelProvider.get());
  }

  public static WebViewFragment provideFragmentFrom(WebViewFragmentFactory.WebViewFragmentModule webViewModule,
      WebViewViewModel viewModel) {
    // A null fragment from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(webViewModule.createFragment(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
