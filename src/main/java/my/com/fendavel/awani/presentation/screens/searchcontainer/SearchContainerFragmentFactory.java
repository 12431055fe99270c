/*
 * Produces a SearchContainerFragment by taking one SearchViewModel from the given provider and
 * passing it to SearchContainerModule.createFragment. No caching happens here: each get() yields a
 * new fragment unless SearchContainerComponentImpl's DoubleCheck wrapper sits in front.
 */
package my.com.fendavel.awani.presentation.screens.searchcontainer;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import my.com.fendavel.awani.presentation.screens.searchcontainer.SearchContainerBuilder.SearchContainerModule;

public final class SearchContainerFragmentFactory implements Provider<SearchContainerFragment> {
  private final SearchContainerModule module;

  private final Provider<SearchViewModel> viewModelProvider;

  public SearchContainerFragmentFactory(SearchContainerModule module,
      Provider<SearchViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  public static SearchContainerFragmentFactory create(SearchContainerModule module,
      Provider<SearchViewModel> viewModelProvider) {
    return new SearchContainerFragmentFactory(module, viewModelProvider);
  }

  public static SearchContainerFragment provideFragmentFromProvider(
      SearchContainerModule module, Provider<SearchViewModel> viewModelProvider) {
    // Exactly one viewModelProvider.get() call per fragment; if it throws, createFragment is never
    // reached.
    return provideFragment(module, viewModelProvider.get());
  }

  public static SearchContainerFragment provideFragment(SearchContainerModule instance,
      SearchViewModel viewModel) {
    // A null from createFragment becomes a NullPointerException with this message, so callers
    // never receive null.
    return Preconditions.checkNotNull(instance.createFragment(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchContainerFragment get() {
    return provideFragmentFromProvider(module, viewModelProvider);
  }
}
