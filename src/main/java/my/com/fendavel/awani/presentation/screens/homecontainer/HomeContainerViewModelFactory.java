/*
 * Provides HomeContainerViewModel instances from six dependency providers and a
 * HomeContainerModule. get() passes the stored providers to provideViewModelFromProviders, which
 * resolves each one and calls provideViewModel. That last step alone calls the module and checks
 * its result for null. Without a wrapper, each get() resolves all six providers again and calls
 * the module again.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.FeedViewCallback;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.content.ContentRepository;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator;

public final class HomeContainerViewModelFactory implements Provider<HomeContainerViewModel> {
  private final HomeContainerFragmentFactory.HomeContainerModule homeContainerModule;

  private final Provider<SchedulerProvider> sharedServiceProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<FeedViewCallback> settingsProvider;

  private final Provider<WorkerCreator> workerCreatorProvider;

  /**
   * Only stores references. No provider is called and no argument is checked for null here, so a
   * null provider fails only on the first get().
   */
  public HomeContainerViewModelFactory(HomeContainerFragmentFactory.HomeContainerModule homeContainerModule,
      Provider<SchedulerProvider> sharedServiceProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<FeedViewCallback> settingsProvider,
      Provider<WorkerCreator> workerCreatorProvider) {
    this.homeContainerModule = homeContainerModule;
    this.sharedServiceProvider = sharedServiceProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.settingsProvider = settingsProvider;
    this.workerCreatorProvider = workerCreatorProvider;
  }

  /**
   * The parameter order must match the constructor and the order used in
   * DaggerHomeContainerComponent.initialize. Each provider has a distinct generic type, so a swap
   * does not compile.
   */
  public static HomeContainerViewModelFactory create(HomeContainerFragmentFactory.HomeContainerModule homeContainerModule,
      Provider<SchedulerProvider> sharedServiceProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<FeedViewCallback> settingsProvider,
      Provider<WorkerCreator> workerCreatorProvider) {
    return new HomeContainerViewModelFactory(homeContainerModule, sharedServiceProvider, configRepositoryProvider, contentRepositoryProvider, notificationRepositoryProvider, settingsProvider, workerCreatorProvider);
  }

  public static HomeContainerViewModel provideViewModelFromProviders(
      HomeContainerFragmentFactory.HomeContainerModule instance,
      Provider<SchedulerProvider> sharedServiceProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<FeedViewCallback> settingsProvider,
      Provider<WorkerCreator> workerCreatorProvider) {
    // Arguments are evaluated left to right, so providers are queried in parameter order. The
    // first one that throws stops the rest and keeps the module from being called.
    return provideViewModel(instance, sharedServiceProvider.get(), configRepositoryProvider.get(), contentRepositoryProvider.get(), notificationRepositoryProvider.get(), settingsProvider.get(), workerCreatorProvider.get());
  }

  public static HomeContainerViewModel provideViewModel(HomeContainerFragmentFactory.HomeContainerModule instance,
      SchedulerProvider sharedService, ConfigRepository configRepository,
      ContentRepository contentRepository, NotificationRepository notificationRepository,
      FeedViewCallback settings, WorkerCreator workerCreator) {
    // The module receives settings and the worker creator last. A null view model throws
    // NullPointerException with the @Provides message.
    return Preconditions.checkNotNull(instance.provideViewModel(sharedService, configRepository, contentRepository, notificationRepository, settings, workerCreator), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HomeContainerViewModel get() {
    // Under DoubleCheck, as in DaggerHomeContainerComponent, this runs once per component. Called
    // directly, each call runs the whole chain and reaches the module again.
    return provideViewModelFromProviders(homeContainerModule, sharedServiceProvider, configRepositoryProvider, contentRepositoryProvider, notificationRepositoryProvider, settingsProvider, workerCreatorProvider);
  }
}
