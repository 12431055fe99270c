/*
 * Supplies the prayer-times container view model by resolving six dependency providers and passing
 * their values to the module's createViewModel. The calls form a chain: get passes the stored
 * providers to provideViewModelFromProvider, which calls get on each in a fixed order.
 * provideViewModel then calls the module and rejects a null result. Nothing is cached here; each
 * get resolves every dependency again and builds a new view model unless the caller memoizes this
 * factory.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.prayertime.PrayerTimeRepository;
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator;
import ads.provider.LocationService;

public final class PrayerTimesContainerViewModelFactory implements Provider<PrayerTimesContainerViewModel> {
  private final PrayerTimesContainerModule.ViewModelFactory module;

  private final Provider<SchedulerProvider> sharedProvider;

  private final Provider<ConfigRepository> configProvider;

  private final Provider<AppViewCallbacks> coreProvider;

  private final Provider<PrayerTimeRepository> prayerTimeRepositoryProvider;

  private final Provider<WorkerCreator> workerCreatorProvider;

  /**
   * Holds the LocationService provider, the sixth and last dependency handed to createViewModel.
   */
  private final Provider<LocationService> dependencyProvider;

  public PrayerTimesContainerViewModelFactory(
      PrayerTimesContainerModule.ViewModelFactory module,
      Provider<SchedulerProvider> sharedProvider,
      Provider<ConfigRepository> configProvider,
      Provider<AppViewCallbacks> coreProvider,
      Provider<PrayerTimeRepository> prayerTimeRepositoryProvider,
      Provider<WorkerCreator> workerCreatorProvider,
      Provider<LocationService> dependencyProvider) {
    this.module = module;
    this.sharedProvider = sharedProvider;
    this.configProvider = configProvider;
    this.coreProvider = coreProvider;
    this.prayerTimeRepositoryProvider = prayerTimeRepositoryProvider;
    this.workerCreatorProvider = workerCreatorProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static PrayerTimesContainerViewModelFactory create(
      PrayerTimesContainerModule.ViewModelFactory module,
      Provider<SchedulerProvider> sharedProvider,
      Provider<ConfigRepository> configProvider,
      Provider<AppViewCallbacks> coreProvider,
      Provider<PrayerTimeRepository> prayerTimeRepositoryProvider,
      Provider<WorkerCreator> workerCreatorProvider,
      Provider<LocationService> dependencyProvider) {
    return new PrayerTimesContainerViewModelFactory(module, sharedProvider, configProvider, coreProvider, prayerTimeRepositoryProvider, workerCreatorProvider, dependencyProvider);
  }

  /**
   * Java evaluates the arguments left to right: schedulers, config, app-view callbacks,
   * prayer-time repository, worker creator, then location service. If one get throws, the later
   * ones are never called and no view model is created.
   */
  public static PrayerTimesContainerViewModel provideViewModelFromProvider(
      PrayerTimesContainerModule.ViewModelFactory module,
      Provider<SchedulerProvider> sharedProvider, Provider<ConfigRepository> configProvider,
      Provider<AppViewCallbacks> coreProvider,
      Provider<PrayerTimeRepository> prayerTimeRepositoryProvider,
      Provider<WorkerCreator> workerCreatorProvider,
      Provider<LocationService> dependencyProvider) {
    return provideViewModel(module, sharedProvider.get(), configProvider.get(), coreProvider.get(), prayerTimeRepositoryProvider.get(), workerCreatorProvider.get(), dependencyProvider.get());
  }

  /**
   * Every argument is already resolved here, and the module receives them in the same order as
   * these parameters. A null view model from the module becomes a NullPointerException.
   */
  public static PrayerTimesContainerViewModel provideViewModel(
      PrayerTimesContainerModule.ViewModelFactory module, SchedulerProvider schedulers,
      ConfigRepository configProvider, AppViewCallbacks coreProvider,
      PrayerTimeRepository prayerTimeRepositoryProvider, WorkerCreator workerCreatorProvider,
      LocationService dependencyProvider) {
    PrayerTimesContainerViewModel viewModel = module.createViewModel(schedulers, configProvider, coreProvider, prayerTimeRepositoryProvider, workerCreatorProvider, dependencyProvider);
    return Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PrayerTimesContainerViewModel get() {
    return provideViewModelFromProvider(module, sharedProvider, configProvider, coreProvider, prayerTimeRepositoryProvider, workerCreatorProvider, dependencyProvider);
  }
}
