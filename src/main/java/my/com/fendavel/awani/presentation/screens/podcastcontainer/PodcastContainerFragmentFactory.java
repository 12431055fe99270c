/*
 * Creates a PodcastContainerFragment by pulling one view model from a provider and handing it to
 * the PodcastContainerFactory's create method. get() uses the stored factory and provider. The
 * static methods accept them directly, so a caller that already holds a view model can call
 * provideFragmentFromInstance. A null fragment throws NullPointerException with the given message.
 */
package my.com.fendavel.awani.presentation.screens.podcastcontainer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PodcastContainerFragmentFactory implements Provider<PodcastContainerFragment> {
  /**
   * When wired by PodcastContainerComponent, this same factory instance also builds the view
   * model.
   */
  private final PodcastContainerModule.PodcastContainerFactory module;

  private final Provider<PodcastContainerViewModel> podcastContainerViewModelProvider;

  public PodcastContainerFragmentFactory(PodcastContainerModule.PodcastContainerFactory module,
      Provider<PodcastContainerViewModel> podcastContainerViewModelProvider) {
    this.module = module;
    this.podcastContainerViewModelProvider = podcastContainerViewModelProvider;
  }

  @Override
  public PodcastContainerFragment get() {
    return provideFragment(module, podcastContainerViewModelProvider);
  }

  public static PodcastContainerFragmentFactory create(PodcastContainerModule.PodcastContainerFactory module,
      Provider<PodcastContainerViewModel> podcastContainerViewModelProvider) {
    return new PodcastContainerFragmentFactory(module, podcastContainerViewModelProvider);
  }

  public static PodcastContainerFragment provideFragment(PodcastContainerModule.PodcastContainerFactory instance,
      Provider<PodcastContainerViewModel> podcastContainerViewModelProvider) {
    // Each call asks the provider again. PodcastContainerComponent passes a DoubleCheck provider,
    // so there the call returns the cached view model.
    return provideFragmentFromInstance(instance, podcastContainerViewModelProvider.get());
  }

  public static PodcastContainerFragment provideFragmentFromInstance(
      PodcastContainerModule.PodcastContainerFactory instance,
      PodcastContainerViewModel podcastContainerViewModel) {
    return Preconditions.checkNotNull(instance.create(podcastContainerViewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
