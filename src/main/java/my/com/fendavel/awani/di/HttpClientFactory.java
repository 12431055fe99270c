/*
 * Builds the network client from three inputs, and its OkHttpClient output is the type
 * RepositoryFactory takes in. Callers can pass providers to provideWithProviders or already
 * resolved instances to provideHttpClient. get() takes the first route, which ends in the second.
 */
package my.com.fendavel.awani.di;

import javax.inject.Provider;
import my.com.fendavel.android.shared.preferences.StorageService;
import my.com.fendavel.android.shared.services.logger.LoggerService;
import my.com.fendavel.awani.environment.EnvironmentProvider;
import okhttp3.OkHttpClient;

/**
 * Produces the OkHttpClient instance from the environment, logger and storage. Every get() fetches all three
 * providers again and calls the module again.
 */
public final class HttpClientFactory implements Provider<OkHttpClient> {
  private final ServiceModule module;

  private final Provider<EnvironmentProvider> dependency;

  private final Provider<LoggerService> store;

  private final Provider<StorageService> preferences;

  public HttpClientFactory(ServiceModule module, Provider<EnvironmentProvider> dependency,
      Provider<LoggerService> store, Provider<StorageService> preferences) {
    this.module = module;
    this.dependency = dependency;
    this.store = store;
    this.preferences = preferences;
  }

  public static HttpClientFactory create(ServiceModule module,
      Provider<EnvironmentProvider> dependency, Provider<LoggerService> store, Provider<StorageService> preferences) {
    return new HttpClientFactory(module, dependency, store, preferences);
  }

  public static OkHttpClient provideWithProviders(ServiceModule module,
      Provider<EnvironmentProvider> dependency, Provider<LoggerService> store, Provider<StorageService> preferences) {
    // Arguments are evaluated left to right, so the providers are asked in the order environment,
    // logger, storage, the same order the module method takes them in. Because the three types
    // differ, a swapped argument would not compile.
    return provideHttpClient(module, dependency.get(), store.get(), preferences.get());
  }

  public static OkHttpClient provideHttpClient(ServiceModule module, EnvironmentProvider dependency,
      LoggerService store, StorageService preferences) {
    // A null from the module becomes a NullPointerException carrying this message.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideHttpClient(dependency, store, preferences), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    return provideWithProviders(module, dependency, store, preferences);
  }
}
