/*
 * Supplies a SettingPresenter by resolving seven dependencies from their providers and passing
 * them in a fixed order to the settings module's provideViewModel method. The instance form stores
 * the module and the providers, and its get delegates to the static providePresenter.
 * providePresenter calls each provider's get once and hands the values to proxyProvidePresenter,
 * which turns a null result from the module into a NullPointerException. Nothing is cached: every
 * get builds a new presenter unless the caller memoizes, as SettingComponent does with
 * DoubleCheck.
 */
package my.com.fendavel.awani.presentation.screens.setting;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.environment.EnvironmentProvider;
import my.com.fendavel.awani.core.repositories.auth.AuthRepository;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator;

public final class SettingPresenterFactory implements Provider<SettingPresenter> {
  private final SettingScreenFactory.SettingModule module;

  /**
   * The providers are stored, not resolved, so no dependency is fetched until get is called.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<EnvironmentProvider> environmentProvider;

  private final Provider<AppViewCallbacks> appViewCallbacksProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<WorkerCreator> workerCreatorProvider;

  public SettingPresenterFactory(SettingScreenFactory.SettingModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<EnvironmentProvider> environmentProvider,
      Provider<AppViewCallbacks> appViewCallbacksProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<WorkerCreator> workerCreatorProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.environmentProvider = environmentProvider;
    this.appViewCallbacksProvider = appViewCallbacksProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.workerCreatorProvider = workerCreatorProvider;
  }

  @Override
  public SettingPresenter get() {
    return providePresenter(module, schedulerProvider, configRepositoryProvider, environmentProvider, appViewCallbacksProvider, notificationRepositoryProvider, authRepositoryProvider, workerCreatorProvider);
  }

  public static SettingPresenterFactory create(SettingScreenFactory.SettingModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<EnvironmentProvider> environmentProvider,
      Provider<AppViewCallbacks> appViewCallbacksProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<WorkerCreator> workerCreatorProvider) {
    // Equivalent to calling the constructor with the same arguments.
    return new SettingPresenterFactory(module, schedulerProvider, configRepositoryProvider, environmentProvider, appViewCallbacksProvider, notificationRepositoryProvider, authRepositoryProvider, workerCreatorProvider);
  }

  public static SettingPresenter providePresenter(SettingScreenFactory.SettingModule instance,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<EnvironmentProvider> environmentProvider,
      Provider<AppViewCallbacks> appViewCallbacksProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<WorkerCreator> workerCreatorProvider) {
    // Java evaluates the arguments left to right. With the SettingComponent adapters, this asks
    // the app component for getResourceProvider, getConfigRepository, getLocaleHelper,
    // getSubscriptionHelper, getNotificationRepository, getAuthRepository and getWorkerCreator in
    // that order, and a null from any of them stops the chain at that point.
    return proxyProvidePresenter(instance, schedulerProvider.get(), configRepositoryProvider.get(), environmentProvider.get(), appViewCallbacksProvider.get(), notificationRepositoryProvider.get(), authRepositoryProvider.get(), workerCreatorProvider.get());
  }

  public static SettingPresenter proxyProvidePresenter(SettingScreenFactory.SettingModule instance,
      SchedulerProvider schedulerProvider, ConfigRepository configRepository,
      EnvironmentProvider environmentProvider, AppViewCallbacks appViewCallbacks,
      NotificationRepository notificationRepository, AuthRepository authRepository,
      WorkerCreator workerCreator) {
    // The arguments must stay in this order because provideViewModel takes them by position. A
    // null return from it becomes a NullPointerException with this message instead of a null
    // presenter.
    return Preconditions.checkNotNull(instance.provideViewModel(schedulerProvider, configRepository, environmentProvider, appViewCallbacks, notificationRepository, authRepository, workerCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
