/*
 * Turns an OkHttpClient and an EnvironmentProvider into a ServiceComponent through
 * ServiceModule.provideNetworkService. Its client input is the type HttpClientFactory supplies.
 * Its ServiceComponent output is the type the notification, podcast and prayer time repository
 * factories take in. get() resolves both providers and then checks the module result for null.
 */
package my.com.fendavel.awani.di;

import javax.inject.Provider;
import my.com.fendavel.awani.environment.EnvironmentProvider;
import my.com.fendavel.awani.network.di.ServiceComponent;
import okhttp3.OkHttpClient;

public final class RepositoryFactory implements Provider<ServiceComponent> {
   private final ServiceModule module;

   private final Provider<OkHttpClient> client;

   private final Provider<EnvironmentProvider> dependency;

   public RepositoryFactory(ServiceModule module, Provider<OkHttpClient> client,
       Provider<EnvironmentProvider> dependency) {
     this.module = module;
     this.client = client;
     this.dependency = dependency;
   }

   public static RepositoryFactory create(ServiceModule module, Provider<OkHttpClient> client,
       Provider<EnvironmentProvider> dependency) {
     return new RepositoryFactory(module, client, dependency);
   }

   public static ServiceComponent provideWithProviders(ServiceModule module, Provider<OkHttpClient> client,
       Provider<EnvironmentProvider> dependency) {
     // On every call the client is resolved first and the environment second, left to right.
     return provideNetworkService(module, client.get(), dependency.get());
   }

   public static ServiceComponent provideNetworkService(ServiceModule module, OkHttpClient client,
       EnvironmentProvider dependency) {
     // A null ServiceComponent from the module throws NullPointerException with this message.
     return dagger.internal.Preconditions.checkNotNull(
         module.provideNetworkService(client, dependency), 
         "Cannot return null from a non-@Nullable @Provides method");
   }

   @Override
   public ServiceComponent get() {
     return provideWithProviders(module, client, dependency);
   }
}
