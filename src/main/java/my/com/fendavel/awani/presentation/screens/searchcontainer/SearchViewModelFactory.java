/*
 * Produces a SearchViewModel from a SchedulerProvider, a ConfigRepository and AppViewCallbacks,
 * each pulled from its provider and passed to SearchContainerModule.createViewModel. get() calls
 * provideViewModelFromProviders, which resolves the three providers and then delegates to
 * provideViewModel. The two static methods let callers run either half of that path without an
 * instance.
 */
package my.com.fendavel.awani.presentation.screens.searchcontainer;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.presentation.screens.searchcontainer.SearchContainerBuilder.SearchContainerModule;

/**
 * Builds a new SearchViewModel on every get(); the component's DoubleCheck wrapper keeps
 * one per component.
 */
public final class SearchViewModelFactory implements Provider<SearchViewModel> {
  private final SearchContainerModule module;

  /**
   * Supplies the SchedulerProvider; SearchContainerComponentImpl backs it with
   * getResourceProvider().
   */
  private final Provider<SchedulerProvider> sharedDependenciesProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  /**
   * Supplies the AppViewCallbacks passed to createViewModel as settings;
   * SearchContainerComponentImpl backs it with getSubscriptionHelper().
   */
  private final Provider<AppViewCallbacks> settingsProvider;

  public SearchViewModelFactory(SearchContainerModule module,
      Provider<SchedulerProvider> sharedDependenciesProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<AppViewCallbacks> settingsProvider) {
    this.module = module;
    this.sharedDependenciesProvider = sharedDependenciesProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  public static SearchViewModelFactory create(SearchContainerModule module,
      Provider<SchedulerProvider> sharedDependenciesProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<AppViewCallbacks> settingsProvider) {
    return new SearchViewModelFactory(module, sharedDependenciesProvider, configRepositoryProvider, settingsProvider);
  }

  public static SearchViewModel provideViewModelFromProviders(SearchContainerModule module,
      Provider<SchedulerProvider> sharedDependenciesProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<AppViewCallbacks> settingsProvider) {
    // Providers resolve in parameter order; an exception from one skips the rest, and no view
    // model is made.
    return provideViewModel(module, sharedDependenciesProvider.get(), configRepositoryProvider.get(), settingsProvider.get());
  }

  public static SearchViewModel provideViewModel(SearchContainerModule instance,
      SchedulerProvider sharedDependencies, ConfigRepository configRepository,
      AppViewCallbacks settings) {
    // A null result is rejected with NullPointerException and this message, so the caller always
    // receives a view model or an exception.
    return Preconditions.checkNotNull(instance.createViewModel(sharedDependencies, configRepository, settings), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchViewModel get() {
    // Each call re-resolves all three providers, so an uncached provider is queried again every
    // time.
    return provideViewModelFromProviders(module, sharedDependenciesProvider, configRepositoryProvider, settingsProvider);
  }
}
