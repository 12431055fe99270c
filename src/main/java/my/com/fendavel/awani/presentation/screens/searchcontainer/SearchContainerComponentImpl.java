/*
 * Wires the search container screen for one component instance. Three adapters read a
 * SchedulerProvider, a ConfigRepository and AppViewCallbacks from the app-wide AwaniComponent.
 * SearchViewModelFactory turns them, through the SearchContainerModule, into a SearchViewModel,
 * and SearchContainerFragmentFactory turns that view model into a SearchContainerFragment.
 * DoubleCheck wraps both factories, so the first getFragment() call builds everything and later
 * calls return the same fragment. build() requires both a module and an app component.
 */
package my.com.fendavel.awani.presentation.screens.searchcontainer;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.presentation.screens.searchcontainer.SearchContainerBuilder.SearchContainerComponent;
import my.com.fendavel.awani.presentation.screens.searchcontainer.SearchContainerBuilder.SearchContainerModule;

public final class SearchContainerComponentImpl implements SearchContainerComponent {
  /**
   * Cached: holds the single fragment once it has been built.
   */
  private Provider<SearchContainerFragment> fragmentProvider;

  private Provider<SearchViewModel> viewModelProvider;

  private SharedModuleProvider sharedModuleProvider;

  private ConfigRepositoryProvider configRepositoryProvider;

  /**
   * Adapter for AppViewCallbacks, read from the app component's getSubscriptionHelper().
   */
  private SettingsProvider settingsProvider;

  private SearchContainerComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The adapters must exist before the view-model factory captures them, and viewModelProvider
   * must be set before the fragment factory captures it; otherwise null providers would be stored
   * inside the factories.
   */
  private void initialize(final Builder builder) {
    sharedModuleProvider = new SharedModuleProvider(builder.appComponent);
    configRepositoryProvider = new ConfigRepositoryProvider(builder.appComponent);
    settingsProvider = new SettingsProvider(builder.appComponent);
    this.viewModelProvider = DoubleCheck
        .provider(SearchViewModelFactory.create(builder.module, sharedModuleProvider, configRepositoryProvider, settingsProvider));
    this.fragmentProvider = DoubleCheck.provider(SearchContainerFragmentFactory.create(builder.module, viewModelProvider));
  }

  @Override
  public SearchContainerFragment getFragment() {
    // The first call builds the view model and the fragment; repeated calls on this component
    // return the identical fragment.
    return fragmentProvider.get();
  }

  public static final class Builder {
    private SearchContainerModule module;

    private AwaniComponent appComponent;

    private Builder() {
    }

    public SearchContainerComponent build() {
      // Throws IllegalStateException when module(...) was never called; there is no default
      // module.
      Preconditions.checkBuilderRequirement(module, SearchContainerModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AwaniComponent.class);
      return new SearchContainerComponentImpl(this);
    }

    public Builder module(SearchContainerModule module) {
      // Rejects null with NullPointerException at once; repeated calls overwrite, so the last
      // module set wins.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AwaniComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class SettingsProvider implements Provider<AppViewCallbacks> {
    private final my.com.fendavel.awani.component.AwaniComponent component;

    SettingsProvider(my.com.fendavel.awani.component.AwaniComponent component) {
      this.component = component;
    }

    @Override
    public AppViewCallbacks get() {
      // The AppViewCallbacks come from getSubscriptionHelper(); a null result throws
      // NullPointerException with this message.
      return Preconditions.checkNotNull(component.getSubscriptionHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConfigRepositoryProvider implements Provider<ConfigRepository> {
    private final my.com.fendavel.awani.component.AwaniComponent component;

    ConfigRepositoryProvider(my.com.fendavel.awani.component.AwaniComponent component) {
      this.component = component;
    }

    @Override
    public ConfigRepository get() {
      // Queried on each get(); the result lives on only inside the cached view model.
      return Preconditions.checkNotNull(component.getConfigRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SharedModuleProvider implements Provider<SchedulerProvider> {
    private final my.com.fendavel.awani.component.AwaniComponent component;

    SharedModuleProvider(my.com.fendavel.awani.component.AwaniComponent component) {
      this.component = component;
    }

    @Override
    public SchedulerProvider get() {
      // The SchedulerProvider is read from getResourceProvider(), with the same null check.
      return Preconditions.checkNotNull(component.getResourceProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
