/*
 * Provides HomeViewModel instances by resolving five dependency providers and passing their values
 * to the module's createViewModel. get() delegates to provideHomeViewModelFromProviders, which
 * calls each provider once and passes the results to provideHomeViewModel, the only step that
 * touches the module. The static methods let the same construction run either with providers or
 * with ready values. Nothing is cached here, so each get() queries every provider and calls the
 * module again.
 */
package my.com.fendavel.awani.presentation.screens.home;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.FeedViewCallback;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.content.ContentRepository;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;

public final class HomeViewModelFactory implements Provider<HomeViewModel> {
  private final HomeFragmentProvider.HomeFragmentModule homeModule;

  private final Provider<SchedulerProvider> sharedServiceProvider;

  private final Provider<FeedViewCallback> settingsProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  /**
   * Stores the providers without calling them, so constructing the factory has no effect on the
   * AwaniComponent or the module.
   */
  public HomeViewModelFactory(HomeFragmentProvider.HomeFragmentModule homeModule,
      Provider<SchedulerProvider> sharedServiceProvider,
      Provider<FeedViewCallback> settingsProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.homeModule = homeModule;
    this.sharedServiceProvider = sharedServiceProvider;
    this.settingsProvider = settingsProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  /**
   * The parameter order must match the constructor. The five providers have distinct generic
   * types, so swapping two of them fails to compile instead of silently mixing dependencies.
   */
  public static HomeViewModelFactory create(HomeFragmentProvider.HomeFragmentModule homeModule,
      Provider<SchedulerProvider> sharedServiceProvider,
      Provider<FeedViewCallback> settingsProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new HomeViewModelFactory(homeModule, sharedServiceProvider, settingsProvider, contentRepositoryProvider, configRepositoryProvider, notificationRepositoryProvider);
  }

  public static HomeViewModel provideHomeViewModelFromProviders(
      HomeFragmentProvider.HomeFragmentModule instance,
      Provider<SchedulerProvider> sharedServiceProvider,
      Provider<FeedViewCallback> settingsProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    // Java evaluates these arguments left to right. A NullPointerException from one adapter
    // therefore stops the call before later providers are queried or the module is reached.
    return provideHomeViewModel(instance, sharedServiceProvider.get(), settingsProvider.get(), contentRepositoryProvider.get(), configRepositoryProvider.get(), notificationRepositoryProvider.get());
  }

  public static HomeViewModel provideHomeViewModel(
      HomeFragmentProvider.HomeFragmentModule instance,
      SchedulerProvider sharedService,
      FeedViewCallback settings,
      ContentRepository contentRepository,
      ConfigRepository configRepository,
      NotificationRepository notificationRepository) {
    // A null view model from the module throws NullPointerException with the @Provides message.
    return Preconditions.checkNotNull(instance.createViewModel(sharedService, settings, contentRepository, configRepository, notificationRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HomeViewModel get() {
    // Unless a caller wraps this factory, as HomeComponent does with DoubleCheck, each call runs
    // the whole chain again.
    return provideHomeViewModelFromProviders(homeModule, sharedServiceProvider, settingsProvider, contentRepositoryProvider, configRepositoryProvider, notificationRepositoryProvider);
  }
}
