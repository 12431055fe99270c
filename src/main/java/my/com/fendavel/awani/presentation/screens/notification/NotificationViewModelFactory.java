/*
 * Builds a NotificationViewModel by resolving five dependency providers and passing their values
 * to the NotificationModule's createViewModel. The instance form stores the module and providers.
 * On each get(), it routes through the static provideViewModel, which resolves every provider once
 * and then calls provideViewModelFromInstance. That last step rejects a null view model with
 * NullPointerException, so callers receive either a non-null model or an exception. Nothing is
 * cached here; any reuse comes from whoever wraps this provider, as NotificationComponent does
 * with DoubleCheck.
 */
package my.com.fendavel.awani.presentation.screens.notification;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;
import my.com.fendavel.awani.analytics.NotificationDetailCallback;
import my.com.fendavel.awani.network.config.NetworkConfig;

public final class NotificationViewModelFactory implements Provider<NotificationViewModel> {
  private final NotificationFragmentFactory.NotificationModule module;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  /**
   * Holds the NotificationDetailCallback provider, whose value goes to createViewModel as the
   * third argument.
   */
  private final Provider<NotificationDetailCallback> appRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  /**
   * Supplies the NetworkConfig, which is passed last to createViewModel.
   */
  private final Provider<NetworkConfig> dependencyProvider;

  /**
   * The constructor only stores the providers; no dependency is fetched until get() or
   * provideViewModel runs.
   */
  public NotificationViewModelFactory(NotificationFragmentFactory.NotificationModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<NotificationDetailCallback> appRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<NetworkConfig> dependencyProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public NotificationViewModel get() {
    return provideViewModel(module, schedulerProvider, notificationRepositoryProvider, appRepositoryProvider, configRepositoryProvider, dependencyProvider);
  }

  public static NotificationViewModelFactory create(NotificationFragmentFactory.NotificationModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<NotificationDetailCallback> appRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<NetworkConfig> dependencyProvider) {
    return new NotificationViewModelFactory(module, schedulerProvider, notificationRepositoryProvider, appRepositoryProvider, configRepositoryProvider, dependencyProvider);
  }

  public static NotificationViewModel provideViewModel(NotificationFragmentFactory.NotificationModule instance,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<NotificationDetailCallback> appRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<NetworkConfig> dependencyProvider) {
    // The five get() calls run left to right in argument order. With NotificationComponent's
    // adapters, the parent's getResourceProvider() is called first and getSettingsHelper() last. A
    // null from any of them throws at that point, and createViewModel is never reached.
    return provideViewModelFromInstance(instance, schedulerProvider.get(), notificationRepositoryProvider.get(), appRepositoryProvider.get(), configRepositoryProvider.get(), dependencyProvider.get());
  }

  public static NotificationViewModel provideViewModelFromInstance(
      NotificationFragmentFactory.NotificationModule instance, SchedulerProvider schedulerProvider,
      NotificationRepository notificationRepository,
      NotificationDetailCallback appRepository, ConfigRepository configRepository,
      NetworkConfig networkConfig) {
    // This method is usable on its own when all five dependencies are already at hand, bypassing
    // providers entirely.
    return Preconditions.checkNotNull(instance.createViewModel(schedulerProvider, notificationRepository, appRepository, configRepository, networkConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
