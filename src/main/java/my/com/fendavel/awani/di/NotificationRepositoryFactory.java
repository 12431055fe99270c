/*
 * Supplies a NotificationRepository from four inputs: a ServiceComponent, an EnvironmentProvider,
 * a StorageService and a LoggerService. get() hands the stored providers to provideWithProviders,
 * which resolves each one and passes the instances to provideNotificationRepository. That method
 * calls the module and turns a null result into an exception. The ServiceComponent input has the
 * type RepositoryFactory produces, and the StorageService input has the type
 * PreferenceStoreFactory produces.
 */
package my.com.fendavel.awani.di;

import javax.inject.Provider;
import my.com.fendavel.android.shared.preferences.StorageService;
import my.com.fendavel.android.shared.services.logger.LoggerService;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;
import my.com.fendavel.awani.environment.EnvironmentProvider;
import my.com.fendavel.awani.network.di.ServiceComponent;

public final class NotificationRepositoryFactory implements Provider<NotificationRepository> {
  private final ServiceModule module;

  /**
   * Holds the ServiceComponent provider, whose instance is the first argument given to the module.
   */
  private final Provider<ServiceComponent> repository;

  private final Provider<EnvironmentProvider> dependency;

  private final Provider<StorageService> preferences;

  private final Provider<LoggerService> store;

  public NotificationRepositoryFactory(ServiceModule module, Provider<ServiceComponent> repository,
      Provider<EnvironmentProvider> dependency, Provider<StorageService> preferences, Provider<LoggerService> store) {
    this.module = module;
    this.repository = repository;
    this.dependency = dependency;
    this.preferences = preferences;
    this.store = store;
  }

  public static NotificationRepositoryFactory create(ServiceModule module,
      Provider<ServiceComponent> repository, Provider<EnvironmentProvider> dependency,
      Provider<StorageService> preferences, Provider<LoggerService> store) {
    return new NotificationRepositoryFactory(module, repository, dependency, preferences, store);
  }

  public static NotificationRepository provideWithProviders(ServiceModule module,
      Provider<ServiceComponent> repository, Provider<EnvironmentProvider> dependency,
      Provider<StorageService> preferences, Provider<LoggerService> store) {
    // The four get() calls run left to right, ServiceComponent first and LoggerService last, and
    // they happen on every get() of this factory.
    return provideNotificationRepository(module, repository.get(), dependency.get(), 
        preferences.get(), store.get());
  }

  public static NotificationRepository provideNotificationRepository(ServiceModule module,
      ServiceComponent repository, EnvironmentProvider dependency, StorageService preferences,
      LoggerService store) {
    // A null repository from the module throws NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideNotificationRepository(repository, dependency, preferences, store), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NotificationRepository get() {
    return provideWithProviders(module, repository, dependency, preferences, store);
  }
}
