/*
 * Supplies a PodcastRepository from the same four input types as the notification repository, but
 * the module takes them in a different order: ServiceComponent, StorageService,
 * EnvironmentProvider, LoggerService. The fields, constructor, create and both static methods all
 * keep that order. get() resolves each provider through provideWithProviders and passes the
 * instances to providePodcastRepository, which rejects a null module result.
 */
package my.com.fendavel.awani.di;

import javax.inject.Provider;
import my.com.fendavel.android.shared.preferences.StorageService;
import my.com.fendavel.android.shared.services.logger.LoggerService;
import my.com.fendavel.awani.core.repositories.podcast.PodcastRepository;
import my.com.fendavel.awani.environment.EnvironmentProvider;
import my.com.fendavel.awani.network.di.ServiceComponent;

public final class PodcastRepositoryFactory implements Provider<PodcastRepository> {
  private final ServiceModule module;

  /**
   * Holds the ServiceComponent provider, while dependency2 below holds the EnvironmentProvider, so
   * the two similar names refer to different types.
   */
  private final Provider<ServiceComponent> dependency;

  private final Provider<StorageService> preferences;

  private final Provider<EnvironmentProvider> dependency2;

  private final Provider<LoggerService> store;

  public PodcastRepositoryFactory(ServiceModule module, Provider<ServiceComponent> dependency,
      Provider<StorageService> preferences, Provider<EnvironmentProvider> dependency2,
      Provider<LoggerService> store) {
    this.module = module;
    this.dependency = dependency;
    this.preferences = preferences;
    this.dependency2 = dependency2;
    this.store = store;
  }

  public static PodcastRepositoryFactory create(ServiceModule module,
      Provider<ServiceComponent> dependency, Provider<StorageService> preferences,
      Provider<EnvironmentProvider> dependency2, Provider<LoggerService> store) {
    return new PodcastRepositoryFactory(module, dependency, preferences, dependency2, store);
  }

  public static PodcastRepository provideWithProviders(ServiceModule module,
      Provider<ServiceComponent> dependency, Provider<StorageService> preferences,
      Provider<EnvironmentProvider> dependency2, Provider<LoggerService> store) {
    // Providers are asked left to right in constructor order, once per get(), and nothing is
    // cached here.
    return providePodcastRepository(module, dependency.get(), preferences.get(), 
        dependency2.get(), store.get());
  }

  public static PodcastRepository providePodcastRepository(ServiceModule module,
      ServiceComponent dependency, StorageService preferences, EnvironmentProvider dependency2,
      LoggerService store) {
    // A null from the module throws NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(
        module.providePodcastRepository(dependency, preferences, dependency2, store), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PodcastRepository get() {
    return provideWithProviders(module, dependency, preferences, dependency2, store);
  }
}
