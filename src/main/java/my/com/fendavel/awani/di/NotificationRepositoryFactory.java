package my.com.fendavel.awani.di;

import e.a.a;
import my.com.fendavel.android.shared.preferences.StorageService;
import my.com.fendavel.android.shared.common.logging.LoggerService;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;
import my.com.fendavel.awani.environment.EnvironmentProvider;
import my.com.fendavel.awani.network.di.ServiceComponent;

/**
 * Builds a NotificationRepository from four dependencies. Nothing is cached, so each get() fetches
 * all four again and calls the module again.
 */
public final class NotificationRepositoryFactory implements a<NotificationRepository> {
  private final ServiceModule module;

  private final a<ServiceComponent> repository;

  private final a<EnvironmentProvider> dependency;

  private final a<StorageService> preferences;

  private final a<LoggerService> store;

  public NotificationRepositoryFactory(ServiceModule module, a<ServiceComponent> repository,
      a<EnvironmentProvider> dependency, a<StorageService> preferences, a<LoggerService> store) {
    this.module = module;
    this.repository = repository;
    this.dependency = dependency;
    this.preferences = preferences;
    this.store = store;
  }

  public static NotificationRepositoryFactory create(ServiceModule module,
      a<ServiceComponent> repository, a<EnvironmentProvider> dependency,
      a<StorageService> preferences, a<LoggerService> store) {
    return new NotificationRepositoryFactory(module, repository, dependency, preferences, store);
  }

  public static NotificationRepository provideWithProviders(ServiceModule module,
      a<ServiceComponent> repository, a<EnvironmentProvider> dependency,
      a<StorageService> preferences, a<LoggerService> store) {
    // Providers are fetched left to right: repository, dependency, preferences, store. The
    // parameter types all differ, so passing them to the module in the wrong order fails to
    // compile.
    return provideNotificationRepository(module, repository.get(), dependency.get(), 
        preferences.get(), store.get());
  }

  public static NotificationRepository provideNotificationRepository(ServiceModule module,
      ServiceComponent repository, EnvironmentProvider dependency, StorageService preferences,
      LoggerService store) {
    // A null from the module throws NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideNotificationRepository(repository, dependency, preferences, store), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NotificationRepository get() {
    return provideWithProviders(module, repository, dependency, preferences, store);
  }
}
