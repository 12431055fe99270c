/*
 * Supplies the details view model. get() resolves the scheduler, podcast repository, config
 * repository and AppViewCallbacks providers, then passes the four values to the module's
 * provideViewModel. create builds this provider for a component, provideViewModel starts from
 * providers, and provideViewModelFrom starts from resolved values; each layer delegates to the
 * next.
 */
package my.com.fendavel.awani.presentation.screens.podcastdetails;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.podcast.PodcastRepository;
import my.com.fendavel.awani.presentation.screens.podcastdetails.PodcastDetailsFactory.PodcastDetailsModule;

public final class PodcastDetailsViewModelFactory implements Provider<PodcastDetailsViewModel> {
  private final PodcastDetailsModule module;

  private final Provider<SchedulerProvider> sharedServiceProvider;

  private final Provider<PodcastRepository> podcastRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<AppViewCallbacks> featureProvider;

  /**
   * Stores providers rather than values, so nothing is resolved until get() runs.
   */
  public PodcastDetailsViewModelFactory(PodcastDetailsModule module,
      Provider<SchedulerProvider> sharedServiceProvider,
      Provider<PodcastRepository> podcastRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<AppViewCallbacks> featureProvider) {
    this.module = module;
    this.sharedServiceProvider = sharedServiceProvider;
    this.podcastRepositoryProvider = podcastRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.featureProvider = featureProvider;
  }

  @Override
  public PodcastDetailsViewModel get() {
    // Resolves all four providers again on every call. The single instance a screen sees comes
    // from DoubleCheck in the details component, not from this class.
    return provideViewModel(module, sharedServiceProvider, podcastRepositoryProvider, configRepositoryProvider, featureProvider);
  }

  public static PodcastDetailsViewModelFactory create(PodcastDetailsModule module,
      Provider<SchedulerProvider> sharedServiceProvider,
      Provider<PodcastRepository> podcastRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<AppViewCallbacks> featureProvider) {
    return new PodcastDetailsViewModelFactory(module, sharedServiceProvider, podcastRepositoryProvider, configRepositoryProvider, featureProvider);
  }

  public static PodcastDetailsViewModel provideViewModel(PodcastDetailsModule module,
      Provider<SchedulerProvider> sharedServiceProvider,
      Provider<PodcastRepository> podcastRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<AppViewCallbacks> featureProvider) {
    // The get() calls run left to right in argument order: scheduler, podcast repository, config
    // repository, then callbacks. If one throws, the later ones are not asked. With the details
    // component's adapters, each one reaches the app component anew.
    return provideViewModelFrom(module, sharedServiceProvider.get(), podcastRepositoryProvider.get(), configRepositoryProvider.get(), featureProvider.get());
  }

  public static PodcastDetailsViewModel provideViewModelFrom(PodcastDetailsModule module,
      SchedulerProvider sharedServiceProvider, PodcastRepository podcastRepositoryProvider,
      ConfigRepository configRepositoryProvider, AppViewCallbacks featureProvider) {
    // Despite their names, these parameters are already-resolved values, not providers. A null
    // from the module throws NullPointerException here, so callers never receive a null view
    // model.
    return Preconditions.checkNotNull(module.provideViewModel(sharedServiceProvider, podcastRepositoryProvider, configRepositoryProvider, featureProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
