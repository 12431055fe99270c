/*
 * Turns a player view model into a player fragment through the module. get() pulls the view model
 * from the provider, and provideFragmentFrom asks the module's provideFragment for the fragment.
 */
package my.com.fendavel.awani.presentation.screens.podcastplayer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.awani.presentation.screens.podcastplayer.PodcastPlayerFactory.PodcastPlayerModule;

/**
 * Provider for the player fragment. The fragment is made by PodcastPlayerModule.provideFragment from a
 * view model.
 */
public final class PodcastPlayerFragmentFactory implements Provider<PodcastPlayerFragment> {
  private final PodcastPlayerModule module;

  private final Provider<PodcastPlayerViewModel> viewModelProvider;

  public PodcastPlayerFragmentFactory(PodcastPlayerModule module,
      Provider<PodcastPlayerViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public PodcastPlayerFragment get() {
    // Keeps no fragment of its own, so each call asks the module again.
    return provideFragment(module, viewModelProvider);
  }

  public static PodcastPlayerFragmentFactory create(PodcastPlayerModule module,
      Provider<PodcastPlayerViewModel> viewModelProvider) {
    return new PodcastPlayerFragmentFactory(module, viewModelProvider);
  }

  public static PodcastPlayerFragment provideFragment(PodcastPlayerModule module,
      Provider<PodcastPlayerViewModel> viewModelProvider) {
    // The view model provider is called on every build. In the player component that provider is
    // memoized, so repeated builds reuse one view model.
    return provideFragmentFrom(module, viewModelProvider.get());
  }

  public static PodcastPlayerFragment provideFragmentFrom(PodcastPlayerModule module,
      PodcastPlayerViewModel viewModel) {
    // A null from provideFragment throws NullPointerException instead of being returned.
    return Preconditions.checkNotNull(module.provideFragment(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
