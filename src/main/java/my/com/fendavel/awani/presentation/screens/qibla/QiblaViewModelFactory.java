/*
 * Builds a QiblaViewModel from four dependencies, each resolved from its provider and passed to
 * QiblaModule.createViewModel: a SchedulerProvider, a ConfigRepository, AppViewCallbacks and a
 * LocationService. get() routes through provideViewModelFromProviders, which resolves every
 * provider once and then calls provideViewModel. Each call yields a fresh view model; caching is
 * left to the DoubleCheck wrapper in QiblaComponentImpl.
 */
package my.com.fendavel.awani.presentation.screens.qibla;

import dagger.internal.Preconditions;
import ads.provider.LocationService;
import javax.inject.Provider;
import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.presentation.screens.qibla.QiblaFragmentFactory.QiblaModule;

public final class QiblaViewModelFactory implements Provider<QiblaViewModel> {
  private final QiblaModule module;

  private final Provider<SchedulerProvider> sharedDependenciesProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  /**
   * Supplies the AppViewCallbacks argument; QiblaComponentImpl backs it with
   * getSubscriptionHelper().
   */
  private final Provider<AppViewCallbacks> settingsProvider;

  /**
   * Supplies the LocationService, which reaches createViewModel as locationMgr; QiblaComponentImpl
   * backs it with getPlayerHelper().
   */
  private final Provider<LocationService> locationProvider;

  public QiblaViewModelFactory(QiblaModule module,
      Provider<SchedulerProvider> sharedDependenciesProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<AppViewCallbacks> settingsProvider,
      Provider<LocationService> locationProvider) {
    this.module = module;
    this.sharedDependenciesProvider = sharedDependenciesProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.locationProvider = locationProvider;
  }

  public static QiblaViewModelFactory create(QiblaModule module,
      Provider<SchedulerProvider> sharedDependenciesProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<AppViewCallbacks> settingsProvider,
      Provider<LocationService> locationProvider) {
    return new QiblaViewModelFactory(module, sharedDependenciesProvider, configRepositoryProvider, settingsProvider, locationProvider);
  }

  public static QiblaViewModel provideViewModelFromProviders(QiblaModule module,
      Provider<SchedulerProvider> sharedDependenciesProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<AppViewCallbacks> settingsProvider,
      Provider<LocationService> locationProvider) {
    // Providers are resolved left to right in parameter order. If one throws, the ones after it
    // are never called and no view model is created.
    return provideViewModel(module, sharedDependenciesProvider.get(), configRepositoryProvider.get(), settingsProvider.get(), locationProvider.get());
  }

  public static QiblaViewModel provideViewModel(QiblaModule instance,
      SchedulerProvider sharedDependencies, ConfigRepository configRepository,
      AppViewCallbacks settings, LocationService locationMgr) {
    // A null from createViewModel is rejected with NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.createViewModel(sharedDependencies, configRepository, settings, locationMgr), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public QiblaViewModel get() {
    // Every call re-resolves all four providers, so an uncached provider is queried again each
    // time.
    return provideViewModelFromProviders(module, sharedDependenciesProvider, configRepositoryProvider, settingsProvider, locationProvider);
  }
}
