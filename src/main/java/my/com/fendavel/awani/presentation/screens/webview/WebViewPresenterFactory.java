/*
 * Produces a WebViewViewModel by resolving a SchedulerProvider and a NetworkConfig from their
 * providers and handing both to the module's createViewModel. Each get() asks the module again.
 * The static providePresenter lets callers skip an instance, and providePresenterFrom does the
 * same when the two dependencies are already in hand.
 */
package my.com.fendavel.awani.presentation.screens.webview;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.network.config.NetworkConfig;

public final class WebViewPresenterFactory implements Provider<WebViewViewModel> {
  private final WebViewFragmentFactory.WebViewFragmentModule webViewModule;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<NetworkConfig> networkConfigProvider;

  public WebViewPresenterFactory(WebViewFragmentFactory.WebViewFragmentModule webViewModule,
      Provider<SchedulerProvider> schedulerProvider, Provider<NetworkConfig> networkConfigProvider) {
    this.webViewModule = webViewModule;
    this.schedulerProvider = schedulerProvider;
    this.networkConfigProvider = networkConfigProvider;
  }

  @Override
  public WebViewViewModel get() {
    return providePresenter(webViewModule, schedulerProvider, networkConfigProvider);
  }

  public static WebViewPresenterFactory create(WebViewFragmentFactory.WebViewFragmentModule webViewModule,
      Provider<SchedulerProvider> schedulerProvider, Provider<NetworkConfig> networkConfigProvider) {
    return new WebViewPresenterFactory(webViewModule, schedulerProvider, networkConfigProvider);
  }

  public static WebViewViewModel providePresenter(WebViewFragmentFactory.WebViewFragmentModule webViewModule,
      Provider<SchedulerProvider> schedulerProvider, Provider<NetworkConfig> networkConfigProvider) {
    // Java evaluates these arguments left to right, so the scheduler provider is asked before the
    // network config provider; an exception from the first stops the second from being fetched.
    return providePresenterFrom(webViewModule, schedulerProvider.get(), networkConfigProvider.get());
  }

  public static WebViewViewModel providePresenterFrom(WebViewFragmentFactory.WebViewFragmentModule webViewModule,
      SchedulerProvider schedulerProvider, NetworkConfig networkConfig) {
    // A null view model from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(webViewModule.createViewModel(schedulerProvider, networkConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
