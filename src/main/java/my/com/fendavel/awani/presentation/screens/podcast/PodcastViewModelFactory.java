/*
 * Creates a PodcastViewModel from four dependency providers and a PodcastModule. get() forwards
 * the stored module and providers to the static provideViewModel. That method resolves each
 * provider and hands the values to provideViewModelFromInstance, where the module's
 * createViewModel builds the model. A null model throws NullPointerException there, and this class
 * caches no result between calls.
 */
package my.com.fendavel.awani.presentation.screens.podcast;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.podcast.PodcastRepository;
import my.com.fendavel.awani.analytics.PodcastCallback;

public final class PodcastViewModelFactory implements Provider<PodcastViewModel> {
  private final PodcastFragmentFactory.PodcastModule module;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<PodcastRepository> podcastRepositoryProvider;

  private final Provider<PodcastCallback> podcastCallbackProvider;

  /**
   * Stores the providers unresolved; no dependency is fetched until get() or provideViewModel
   * runs.
   */
  public PodcastViewModelFactory(PodcastFragmentFactory.PodcastModule module,
      Provider<SchedulerProvider> schedulerProvider, Provider<ConfigRepository> configRepositoryProvider,
      Provider<PodcastRepository> podcastRepositoryProvider,
      Provider<PodcastCallback> podcastCallbackProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.podcastRepositoryProvider = podcastRepositoryProvider;
    this.podcastCallbackProvider = podcastCallbackProvider;
  }

  @Override
  public PodcastViewModel get() {
    return provideViewModel(module, schedulerProvider, configRepositoryProvider, podcastRepositoryProvider, podcastCallbackProvider);
  }

  public static PodcastViewModelFactory create(PodcastFragmentFactory.PodcastModule module,
      Provider<SchedulerProvider> schedulerProvider, Provider<ConfigRepository> configRepositoryProvider,
      Provider<PodcastRepository> podcastRepositoryProvider,
      Provider<PodcastCallback> podcastCallbackProvider) {
    return new PodcastViewModelFactory(module, schedulerProvider, configRepositoryProvider, podcastRepositoryProvider, podcastCallbackProvider);
  }

  public static PodcastViewModel provideViewModel(PodcastFragmentFactory.PodcastModule instance,
      Provider<SchedulerProvider> schedulerProvider, Provider<ConfigRepository> configRepositoryProvider,
      Provider<PodcastRepository> podcastRepositoryProvider,
      Provider<PodcastCallback> podcastCallbackProvider) {
    // Providers are resolved left to right: scheduler, config repository, podcast repository, then
    // callback. Under PodcastComponent, that means the parent's getResourceProvider(),
    // getConfigRepository(), getPodcastRepository() and then getAnalyticsHelper(). A null from any
    // of them stops the chain before createViewModel.
    return provideViewModelFromInstance(instance, schedulerProvider.get(), configRepositoryProvider.get(), podcastRepositoryProvider.get(), podcastCallbackProvider.get());
  }

  public static PodcastViewModel provideViewModelFromInstance(
      PodcastFragmentFactory.PodcastModule instance, SchedulerProvider schedulerProvider,
      ConfigRepository configRepository, PodcastRepository podcastRepository,
      PodcastCallback podcastCallback) {
    // Usable directly when the four dependencies are already resolved, bypassing providers.
    return Preconditions.checkNotNull(instance.createViewModel(schedulerProvider, configRepository, podcastRepository, podcastCallback), "Cannot return null from a non-@Nullable @Provides method");
  }
}
