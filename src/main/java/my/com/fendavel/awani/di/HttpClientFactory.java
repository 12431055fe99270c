package my.com.fendavel.awani.di;

import e.a.a;
import my.com.fendavel.android.shared.preferences.StorageService;
import my.com.fendavel.android.shared.common.logging.LoggerService;
import my.com.fendavel.awani.environment.EnvironmentProvider;
import okhttp3.z;

/**
 * Produces the z instance from the environment, logger and storage. Every get() fetches all three
 * providers again and calls the module again.
 */
public final class HttpClientFactory implements a<z> {
  private final ServiceModule module;

  private final a<EnvironmentProvider> dependency;

  private final a<LoggerService> store;

  private final a<StorageService> preferences;

  public HttpClientFactory(ServiceModule module, a<EnvironmentProvider> dependency,
      a<LoggerService> store, a<StorageService> preferences) {
    this.module = module;
    this.dependency = dependency;
    this.store = store;
    this.preferences = preferences;
  }

  public static HttpClientFactory create(ServiceModule module,
      a<EnvironmentProvider> dependency, a<LoggerService> store, a<StorageService> preferences) {
    return new HttpClientFactory(module, dependency, store, preferences);
  }

  public static z provideWithProviders(ServiceModule module,
      a<EnvironmentProvider> dependency, a<LoggerService> store, a<StorageService> preferences) {
    // Providers are fetched in argument order: dependency, then store, then preferences.
    return provideHttpClient(module, dependency.get(), store.get(), preferences.get());
  }

  public static z provideHttpClient(ServiceModule module, EnvironmentProvider dependency,
      LoggerService store, StorageService preferences) {
    // A null from the module throws NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideHttpClient(dependency, store, preferences), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public z get() {
    return provideWithProviders(module, dependency, store, preferences);
  }
}
