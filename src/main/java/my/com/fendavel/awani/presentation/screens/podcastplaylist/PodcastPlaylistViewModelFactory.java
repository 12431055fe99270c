/*
 * Builds the playlist view model. get() resolves the scheduler, podcast repository and
 * AudioClipCallback providers, then passes the three values to the module's provideViewModel. The
 * static create, provideViewModel and provideViewModelFrom layers each delegate to the next, from
 * providers down to resolved values.
 */
package my.com.fendavel.awani.presentation.screens.podcastplaylist;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.AudioClipCallback;
import my.com.fendavel.awani.core.repositories.podcast.PodcastRepository;
import my.com.fendavel.awani.presentation.screens.podcastplaylist.PodcastPlaylistScreenProvider.PodcastPlaylistModule;

public final class PodcastPlaylistViewModelFactory implements Provider<PodcastPlaylistViewModel> {
  private final PodcastPlaylistModule module;

  private final Provider<SchedulerProvider> sharedServiceProvider;

  private final Provider<PodcastRepository> repositoryProvider;

  private final Provider<AudioClipCallback> featureProvider;

  /**
   * Keeps providers, not values, so the dependencies are fetched only when get() runs.
   */
  public PodcastPlaylistViewModelFactory(PodcastPlaylistModule module,
      Provider<SchedulerProvider> sharedServiceProvider,
      Provider<PodcastRepository> repositoryProvider,
      Provider<AudioClipCallback> featureProvider) {
    this.module = module;
    this.sharedServiceProvider = sharedServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.featureProvider = featureProvider;
  }

  @Override
  public PodcastPlaylistViewModel get() {
    // Resolves all three providers on every call. The playlist component wraps this factory in
    // DoubleCheck, so there it runs once.
    return provideViewModel(module, sharedServiceProvider, repositoryProvider, featureProvider);
  }

  public static PodcastPlaylistViewModelFactory create(PodcastPlaylistModule module,
      Provider<SchedulerProvider> sharedServiceProvider,
      Provider<PodcastRepository> repositoryProvider,
      Provider<AudioClipCallback> featureProvider) {
    return new PodcastPlaylistViewModelFactory(module, sharedServiceProvider, repositoryProvider, featureProvider);
  }

  public static PodcastPlaylistViewModel provideViewModel(PodcastPlaylistModule module,
      Provider<SchedulerProvider> sharedServiceProvider,
      Provider<PodcastRepository> repositoryProvider,
      Provider<AudioClipCallback> featureProvider) {
    // Arguments are resolved left to right: scheduler, repository, then callback. If an earlier
    // get() throws, the later providers are never asked.
    return provideViewModelFrom(module, sharedServiceProvider.get(), repositoryProvider.get(), featureProvider.get());
  }

  public static PodcastPlaylistViewModel provideViewModelFrom(PodcastPlaylistModule module,
      SchedulerProvider sharedServiceProvider, PodcastRepository repositoryProvider,
      AudioClipCallback featureProvider) {
    // The parameters named as providers here hold resolved values. A null result from the module
    // throws NullPointerException, so callers never see a null view model.
    return Preconditions.checkNotNull(module.provideViewModel(sharedServiceProvider, repositoryProvider, featureProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
