/*
 * Builds the prayer-times container screen. Six small providers each read one dependency from the
 * app-level AwaniComponent: schedulers, config repository, app-view callbacks, prayer-time
 * repository, worker creator and location service. All six go to the view-model factory, and its
 * result feeds the fragment factory. DoubleCheck memoizes the view-model and fragment providers,
 * so one component yields a single view model and returns the same fragment on every getFragment
 * call. build requires both the module and the app component, with no default for either.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.prayertime.PrayerTimeRepository;
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator;
import ads.provider.LocationService;

public final class PrayerTimesContainerComponent implements PrayerTimesContainerModule.Component {
  /**
   * Memoized; holds the one view model this component creates.
   */
  private Provider<PrayerTimesContainerViewModel> viewModelProvider;

  private Provider<PrayerTimesContainerFragment> fragmentProvider;

  private PrayerTimesContainerSharedProvider sharedProvider;

  private ConfigRepositoryProvider configProvider;

  private CoreDependencyProvider coreProvider;

  private PrayerTimeRepositoryProvider prayerTimeRepositoryProvider;

  private WorkerCreatorProvider workerCreatorProvider;

  private RepositoryDependencyProvider dependencyProvider;

  public static PrayerTimesContainerComponentBuilder newBuilder() {
    return new PrayerTimesContainerComponentBuilder();
  }

  /**
   * The six delegate providers only keep a reference to the app component, so no lookup happens
   * until the view model is first requested. They must exist before the view-model factory is
   * created, and that factory before the fragment factory, because each create call captures the
   * fields as they stand at that moment.
   */
  private void initialize(final PrayerTimesContainerComponentBuilder builder) {
    this.sharedProvider = new PrayerTimesContainerSharedProvider(builder.appComponent);
    this.configProvider = new ConfigRepositoryProvider(builder.appComponent);
    this.coreProvider = new CoreDependencyProvider(builder.appComponent);
    this.prayerTimeRepositoryProvider = new PrayerTimeRepositoryProvider(builder.appComponent);
    this.workerCreatorProvider = new WorkerCreatorProvider(builder.appComponent);
    this.dependencyProvider = new RepositoryDependencyProvider(builder.appComponent);
    // Argument order must match the factory's parameter list: schedulers, config, app-view
    // callbacks, prayer-time repository, worker creator, location service.
    this.viewModelProvider = DoubleCheck.provider(PrayerTimesContainerViewModelFactory.create(builder.module, sharedProvider, configProvider, coreProvider, prayerTimeRepositoryProvider, workerCreatorProvider, dependencyProvider));
    this.fragmentProvider = DoubleCheck.provider(PrayerTimesContainerFragmentFactory.create(builder.module, viewModelProvider));
  }

  @Override
  public PrayerTimesContainerFragment getFragment() {
    return fragmentProvider.get();
  }

  private PrayerTimesContainerComponent(PrayerTimesContainerComponentBuilder builder) {
    initialize(builder);
  }

  public static final class PrayerTimesContainerComponentBuilder {
    private PrayerTimesContainerModule.ViewModelFactory module;

    private AwaniComponent appComponent;

    private PrayerTimesContainerComponentBuilder() {
    }

    public PrayerTimesContainerModule.Component build() {
      // Each check throws IllegalStateException naming the missing class; unlike the prayer-times
      // builder, this one creates no default module.
      Preconditions.checkBuilderRequirement(module, PrayerTimesContainerModule.ViewModelFactory.class);
      Preconditions.checkBuilderRequirement(appComponent, AwaniComponent.class);
      return new PrayerTimesContainerComponent(this);
    }

    public PrayerTimesContainerComponentBuilder setModule(
        PrayerTimesContainerModule.ViewModelFactory module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public PrayerTimesContainerComponentBuilder setAppComponent(AwaniComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each nested provider turns one AwaniComponent getter into a Provider and rejects null with a
   * NullPointerException. A misconfigured app component therefore fails when the view model is
   * first built, not later inside it.
   */
  private static class PrayerTimesContainerSharedProvider implements Provider<SchedulerProvider> {
    private final AwaniComponent appComponent;

    PrayerTimesContainerSharedProvider(AwaniComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SchedulerProvider get() {
      SchedulerProvider provider = appComponent.getResourceProvider();
      return Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the ConfigRepository, which is passed second to createViewModel.
   */
  private static class ConfigRepositoryProvider implements Provider<ConfigRepository> {
    private final AwaniComponent appComponent;

    ConfigRepositoryProvider(AwaniComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConfigRepository get() {
      ConfigRepository provider = appComponent.getConfigRepository();
      return Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CoreDependencyProvider implements Provider<AppViewCallbacks> {
    private final AwaniComponent appComponent;

    CoreDependencyProvider(AwaniComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppViewCallbacks get() {
      AppViewCallbacks provider = appComponent.getSubscriptionHelper();
      return Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the PrayerTimeRepository, which is passed fourth to createViewModel.
   */
  private static class PrayerTimeRepositoryProvider implements Provider<PrayerTimeRepository> {
    private final AwaniComponent appComponent;

    PrayerTimeRepositoryProvider(AwaniComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PrayerTimeRepository get() {
      PrayerTimeRepository provider = appComponent.getPrayerTimeRepository();
      return Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the WorkerCreator, which is passed fifth to createViewModel.
   */
  private static class WorkerCreatorProvider implements Provider<WorkerCreator> {
    private final AwaniComponent appComponent;

    WorkerCreatorProvider(AwaniComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public WorkerCreator get() {
      WorkerCreator provider = appComponent.getWorkerCreator();
      return Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the LocationService, taken from the app component's getPlayerHelper and passed last
   * to createViewModel.
   */
  private static class RepositoryDependencyProvider implements Provider<LocationService> {
    private final AwaniComponent appComponent;

    RepositoryDependencyProvider(AwaniComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LocationService get() {
      LocationService provider = appComponent.getPlayerHelper();
      return Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable component method");
    }
  }
}
