/*
 * Wires the web story screen. The builder collects a WebStoryModule and an AwaniComponent, and
 * initialize chains one uncached scheduler provider into a DoubleCheck-wrapped view model
 * provider, then into a DoubleCheck-wrapped fragment provider. fragment builds the view model and
 * fragment on its first call and returns the same fragment after that.
 * AwaniComponent.getResourceProvider is reached only through the cached view model provider.
 */
package my.com.fendavel.awani.presentation.screens.webstory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.component.AwaniComponent;

public final class DaggerWebStoryComponent implements WebStoryFragmentProvider.WebStorySubcomponent {
  private SharedContextProvider sharedContextProvider;

  private Provider<WebStoryViewModel> viewModelProvider;

  private Provider<WebStoryFragment> fragmentProvider;

  private DaggerWebStoryComponent(WebStoryComponentBuilder webStoryComponentBuilder) {

    initialize(webStoryComponentBuilder);

  }



  public static WebStoryComponentBuilder builder() {
    return new WebStoryComponentBuilder();
  }

  public static final class WebStoryComponentBuilder {
    private WebStoryFragmentProvider.WebStoryModule webStoryModule;

    private AwaniComponent appComponent;

    private WebStoryComponentBuilder() {
    }

    public WebStoryFragmentProvider.WebStorySubcomponent build() {
      // Throws if webStoryModule was never set; its setter already rejects null, so only a skipped
      // call fails here.
      Preconditions.checkBuilderRequirement(webStoryModule, WebStoryFragmentProvider.WebStoryModule.class);
      // Throws in the same way if appComponent was never set.
      Preconditions.checkBuilderRequirement(appComponent, AwaniComponent.class);
      return new DaggerWebStoryComponent(this);
    }

    public WebStoryComponentBuilder webStoryModule(WebStoryFragmentProvider.WebStoryModule webStoryModule) {
      this.webStoryModule = Preconditions.checkNotNull(webStoryModule);
      return this;
    }

    public WebStoryComponentBuilder appComponent(AwaniComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private void initialize(final WebStoryComponentBuilder webStoryComponentBuilder) {
    this.sharedContextProvider = new SharedContextProvider(webStoryComponentBuilder.appComponent);
    // Must run after sharedContextProvider is assigned and before the next line, which captures
    // viewModelProvider; out of order, a null provider would be captured.
    this.viewModelProvider = dagger.internal.DoubleCheck.provider(WebStoryViewModelFactory.create(webStoryComponentBuilder.webStoryModule, sharedContextProvider));
    this.fragmentProvider = dagger.internal.DoubleCheck.provider(WebStoryFragmentFactory.create(webStoryComponentBuilder.webStoryModule, viewModelProvider));
  }

  @Override
  public WebStoryFragment fragment() {
    // The first call builds the view model and the fragment; later calls return that cached
    // fragment.
    return fragmentProvider.get();
  }

  private static class SharedContextProvider implements Provider<SchedulerProvider> {
    private final AwaniComponent awaniComponent;

    SharedContextProvider(AwaniComponent awaniComponent) {
      this.awaniComponent = awaniComponent;
    }

    @Override
    public SchedulerProvider get() {
      // Asked on each get. A null from getResourceProvider throws here rather than reaching
      // createViewModel.
      return Preconditions.checkNotNull(awaniComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
