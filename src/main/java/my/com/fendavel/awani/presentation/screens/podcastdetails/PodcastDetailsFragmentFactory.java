/*
 * Turns a details view model into a details fragment through the module. get() pulls a view model
 * from the stored provider and hands it to the module's provideFragment. The static methods let a
 * caller start either from a module plus a provider or from a view model it already holds.
 */
package my.com.fendavel.awani.presentation.screens.podcastdetails;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.awani.presentation.screens.podcastdetails.PodcastDetailsFactory.PodcastDetailsModule;

/**
 * Provider that builds a details fragment through PodcastDetailsModule.provideFragment.
 */
public final class PodcastDetailsFragmentFactory implements Provider<PodcastDetailsFragment> {
  private final PodcastDetailsModule module;

  private final Provider<PodcastDetailsViewModel> viewModelProvider;

  public PodcastDetailsFragmentFactory(PodcastDetailsModule module,
      Provider<PodcastDetailsViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public PodcastDetailsFragment get() {
    // Keeps no result between calls, so each get() goes back to the module; any caching comes from
    // a wrapper such as DoubleCheck in the details component.
    return provideFragment(module, viewModelProvider);
  }

  public static PodcastDetailsFragmentFactory create(PodcastDetailsModule module,
      Provider<PodcastDetailsViewModel> viewModelProvider) {
    return new PodcastDetailsFragmentFactory(module, viewModelProvider);
  }

  public static PodcastDetailsFragment provideFragment(PodcastDetailsModule module,
      Provider<PodcastDetailsViewModel> viewModelProvider) {
    // Calls viewModelProvider.get() each time. When that provider is memoized, as in the details
    // component, every fragment built this way wraps the one cached view model.
    return provideFragmentFrom(module, viewModelProvider.get());
  }

  public static PodcastDetailsFragment provideFragmentFrom(PodcastDetailsModule module,
      PodcastDetailsViewModel viewModel) {
    // A null from provideFragment throws NullPointerException here, so callers never receive a null
    // fragment.
    return Preconditions.checkNotNull(module.provideFragment(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
