/*
 * Builds the web view screen's object graph from a WebViewFragmentModule and an AwaniComponent,
 * and hands out the fragment through newFragment. initialize wires two adapters that pull a
 * SchedulerProvider and a NetworkConfig out of the AwaniComponent. It feeds them to
 * WebViewPresenterFactory, then feeds the resulting view model provider to
 * WebViewFragmentFactory2. Both the view model provider and the fragment provider are wrapped in
 * Dagger's DoubleCheck, so each component instance creates at most one of each and returns the
 * same objects afterwards. Instances come only from WebViewComponentBuilder, which insists that
 * both inputs are set.
 */
package my.com.fendavel.awani.presentation.screens.webview;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.network.config.NetworkConfig;

public final class WebViewComponentImpl implements WebViewFragmentFactory.WebViewFragmentComponent {
  private Provider<WebViewFragment> fragmentProvider;

  private SharedServicesProvider sharedServicesProvider;

  private FeatureDependenciesProvider featureDependenciesProvider;

  private Provider<WebViewViewModel> presenterProvider;

  private WebViewComponentImpl(WebViewComponentBuilder builder) {
    initialize(builder);
  }

  public static WebViewComponentBuilder builder() {
    return new WebViewComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final WebViewComponentBuilder builder) {

    this.sharedServicesProvider =
        new SharedServicesProvider(builder.appComponent);

    this.featureDependenciesProvider =
        new FeatureDependenciesProvider(builder.appComponent);

    // The view model provider must exist before the fragment provider on the next line, because
    // that provider captures it; with DoubleCheck, the module's createViewModel runs only on the
    // first get().
    this.presenterProvider = DoubleCheck.provider(WebViewPresenterFactory.create(builder.webViewModule, sharedServicesProvider, featureDependenciesProvider));

    this.fragmentProvider = DoubleCheck.provider(WebViewFragmentFactory2.create(builder.webViewModule, presenterProvider));

  }

  @Override
  public WebViewFragment newFragment() {
    // Repeated calls return the same WebViewFragment, because fragmentProvider memoizes its first
    // result.
    return fragmentProvider.get();
  }

  private static class SharedServicesProvider implements Provider<SchedulerProvider> {
    private final AwaniComponent component;

    SharedServicesProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public SchedulerProvider get() {
      // Fetches from the AwaniComponent on every get(); a null result throws NullPointerException
      // with this message instead of reaching the view model.
      return Preconditions.checkNotNull(component.getResourceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class FeatureDependenciesProvider implements Provider<NetworkConfig> {
    private final AwaniComponent component;

    FeatureDependenciesProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public NetworkConfig get() {
      return Preconditions.checkNotNull(component.getSettingsHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class WebViewComponentBuilder {
    private WebViewFragmentFactory.WebViewFragmentModule webViewModule;

    private AwaniComponent appComponent;

    private WebViewComponentBuilder() {
    }

    /**
     * Throws IllegalStateException naming the missing class if either webViewModule or
     * appComponent was never set.
     */
    public WebViewFragmentFactory.WebViewFragmentComponent build() {
      Preconditions.checkBuilderRequirement(webViewModule, WebViewFragmentFactory.WebViewFragmentModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AwaniComponent.class);
      return new WebViewComponentImpl(this);
    }

    public WebViewComponentBuilder webViewModule(WebViewFragmentFactory.WebViewFragmentModule webViewModule) {
      // Null is rejected here with NullPointerException, so build only has to catch setters that
      // were skipped.
      this.webViewModule = Preconditions.checkNotNull(webViewModule);
      return this;
    }

    public WebViewComponentBuilder appComponent(AwaniComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
