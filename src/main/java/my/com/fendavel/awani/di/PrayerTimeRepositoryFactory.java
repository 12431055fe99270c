/*
 * Supplies a PrayerTimeRepository that needs only a ServiceComponent, the type RepositoryFactory
 * supplies. get() passes the provider to provideWithProviders, which resolves it and calls
 * providePrayerTimeRepository. There the module builds the repository, and a null result is
 * rejected.
 */
package my.com.fendavel.awani.di;

import javax.inject.Provider;
import my.com.fendavel.awani.core.repositories.prayertime.PrayerTimeRepository;
import my.com.fendavel.awani.network.di.ServiceComponent;

public final class PrayerTimeRepositoryFactory implements Provider<PrayerTimeRepository> {
  private final ServiceModule module;

  private final Provider<ServiceComponent> dependency;

  public PrayerTimeRepositoryFactory(ServiceModule module,
      Provider<ServiceComponent> dependency) {
    this.module = module;
    this.dependency = dependency;
  }

  public static PrayerTimeRepositoryFactory create(ServiceModule module,
      Provider<ServiceComponent> dependency) {
    return new PrayerTimeRepositoryFactory(module, dependency);
  }

  public static PrayerTimeRepository provideWithProviders(ServiceModule module,
      Provider<ServiceComponent> dependency) {
    // The ServiceComponent is requested again on each call, so the factory itself keeps no
    // instance.
    return providePrayerTimeRepository(module, dependency.get());
  }

  public static PrayerTimeRepository providePrayerTimeRepository(ServiceModule module,
      ServiceComponent dependency) {
    // A null repository from the module throws NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(
        module.providePrayerTimeRepository(dependency), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PrayerTimeRepository get() {
    return provideWithProviders(module, dependency);
  }
}
