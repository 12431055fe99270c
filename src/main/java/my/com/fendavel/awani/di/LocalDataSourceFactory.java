/*
 * Supplies a PodcastCallback that ServiceModule.providePodcastCallback builds from an
 * AppViewCallbacks. get() goes through provideWithProviders, which resolves the AppViewCallbacks
 * provider, and then through providePodcastCallback, which calls the module and rejects a null
 * result.
 */
package my.com.fendavel.awani.di;

import javax.inject.Provider;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.analytics.PodcastCallback;

public final class LocalDataSourceFactory implements Provider<PodcastCallback> {
  private final ServiceModule module;

  private final Provider<AppViewCallbacks> provider;

  public LocalDataSourceFactory(ServiceModule module, Provider<AppViewCallbacks> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static LocalDataSourceFactory create(ServiceModule module,
      Provider<AppViewCallbacks> provider) {
    return new LocalDataSourceFactory(module, provider);
  }

  public static PodcastCallback provideWithProviders(ServiceModule module,
      Provider<AppViewCallbacks> provider) {
    // The AppViewCallbacks instance is fetched on each call, so whether it is shared depends on
    // how that provider behaves.
    return providePodcastCallback(module, provider.get());
  }

  public static PodcastCallback providePodcastCallback(ServiceModule module,
      AppViewCallbacks provider) {
    // A null return fails with NullPointerException and this message.
    return dagger.internal.Preconditions.checkNotNull(
        module.providePodcastCallback(provider), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PodcastCallback get() {
    return provideWithProviders(module, provider);
  }
}
