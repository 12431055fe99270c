/*
 * Builds the player view model from a scheduler and a config repository. get() resolves both
 * providers and passes the values to the module's provideViewModel, whose result must not be null.
 */
package my.com.fendavel.awani.presentation.screens.podcastplayer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.presentation.screens.podcastplayer.PodcastPlayerFactory.PodcastPlayerModule;

public final class PodcastPlayerViewModelFactory implements Provider<PodcastPlayerViewModel> {
  private final PodcastPlayerModule module;

  private final Provider<SchedulerProvider> sharedServiceProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public PodcastPlayerViewModelFactory(PodcastPlayerModule module,
      Provider<SchedulerProvider> sharedServiceProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.module = module;
    this.sharedServiceProvider = sharedServiceProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public PodcastPlayerViewModel get() {
    // Resolves the providers afresh on every call. Any caching comes from whoever wraps this
    // factory, such as DoubleCheck in the player component.
    return provideViewModel(module, sharedServiceProvider, configRepositoryProvider);
  }

  public static PodcastPlayerViewModelFactory create(PodcastPlayerModule module,
      Provider<SchedulerProvider> sharedServiceProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new PodcastPlayerViewModelFactory(module, sharedServiceProvider, configRepositoryProvider);
  }

  public static PodcastPlayerViewModel provideViewModel(PodcastPlayerModule module,
      Provider<SchedulerProvider> sharedServiceProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    // The scheduler is resolved before the config repository, so if the first throws, the second
    // is never requested.
    return provideViewModelFrom(module, sharedServiceProvider.get(), configRepositoryProvider.get());
  }

  public static PodcastPlayerViewModel provideViewModelFrom(PodcastPlayerModule module,
      SchedulerProvider sharedServiceProvider, ConfigRepository configRepositoryProvider) {
    // Despite their names, these parameters are resolved values, not providers. A null result
    // throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.provideViewModel(sharedServiceProvider, configRepositoryProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
