/*
 * Creates the playlist dialog fragment. get() takes a view model from the provider and passes it
 * to the module's newFragment, and a null result throws NullPointerException.
 */
package my.com.fendavel.awani.presentation.screens.podcastplaylist;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.awani.presentation.screens.podcastplaylist.PodcastPlaylistScreenProvider.PodcastPlaylistModule;

public final class PodcastPlaylistDialogFragmentFactory implements Provider<PodcastPlaylistDialogFragment> {
  private final PodcastPlaylistModule module;

  private final Provider<PodcastPlaylistViewModel> viewModelProvider;

  public PodcastPlaylistDialogFragmentFactory(PodcastPlaylistModule module,
      Provider<PodcastPlaylistViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public PodcastPlaylistDialogFragment get() {
    // Holds no fragment between calls, so each get() calls newFragment again.
    return provideFragment(module, viewModelProvider);
  }

  public static PodcastPlaylistDialogFragmentFactory create(PodcastPlaylistModule module,
      Provider<PodcastPlaylistViewModel> viewModelProvider) {
    return new PodcastPlaylistDialogFragmentFactory(module, viewModelProvider);
  }

  public static PodcastPlaylistDialogFragment provideFragment(PodcastPlaylistModule module,
      Provider<PodcastPlaylistViewModel> viewModelProvider) {
    // Calls the view model provider each time. In the playlist component that provider is
    // memoized, so every dialog built there wraps the same view model.
    return provideFragmentFrom(module, viewModelProvider.get());
  }

  public static PodcastPlaylistDialogFragment provideFragmentFrom(PodcastPlaylistModule module,
      PodcastPlaylistViewModel viewModel) {
    // A caller that already holds a view model can call this directly and skip the provider.
    return Preconditions.checkNotNull(module.newFragment(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
