/*
 * Produces a PodcastFragment by taking one PodcastViewModel from the given provider and passing it
 * to the PodcastModule's createFragment. get() uses the stored module and provider, while the
 * static methods take them as arguments. A null fragment from the module throws
 * NullPointerException in provideFragmentFromInstance.
 */
package my.com.fendavel.awani.presentation.screens.podcast;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PodcastFragmentFactory2 implements Provider<PodcastFragment> {
  private final PodcastFragmentFactory.PodcastModule module;

  private final Provider<PodcastViewModel> viewModelProvider;

  public PodcastFragmentFactory2(PodcastFragmentFactory.PodcastModule module,
      Provider<PodcastViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public PodcastFragment get() {
    return provideFragment(module, viewModelProvider);
  }

  public static PodcastFragmentFactory2 create(PodcastFragmentFactory.PodcastModule module,
      Provider<PodcastViewModel> viewModelProvider) {
    return new PodcastFragmentFactory2(module, viewModelProvider);
  }

  public static PodcastFragment provideFragment(PodcastFragmentFactory.PodcastModule instance,
      Provider<PodcastViewModel> viewModelProvider) {
    // Pulls a view model on each call. Reuse depends on the provider, which PodcastComponent wraps
    // in DoubleCheck.
    return provideFragmentFromInstance(instance, viewModelProvider.get());
  }

  public static PodcastFragment provideFragmentFromInstance(
      PodcastFragmentFactory.PodcastModule instance, PodcastViewModel viewModel) {
    return Preconditions.checkNotNull(instance.createFragment(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
