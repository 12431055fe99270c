/*
 * Adapts WebStoryModule.createFragment to the Provider interface so DaggerWebStoryComponent can
 * wrap it in DoubleCheck. get fetches a view model from its provider and passes it to
 * createFragment, rejecting a null result.
 */
package my.com.fendavel.awani.presentation.screens.webstory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WebStoryFragmentFactory implements Provider<WebStoryFragment> {
  private final WebStoryFragmentProvider.WebStoryModule module;

  private final Provider<WebStoryViewModel> viewModelProvider;

  public WebStoryFragmentFactory(WebStoryFragmentProvider.WebStoryModule module,
      Provider<WebStoryViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public WebStoryFragment get() {
    return provideFragment(module, viewModelProvider);
  }

  public static WebStoryFragmentFactory create(WebStoryFragmentProvider.WebStoryModule module,
      Provider<WebStoryViewModel> viewModelProvider) {
    return new WebStoryFragmentFactory(module, viewModelProvider);
  }

  public static WebStoryFragment provideFragment(WebStoryFragmentProvider.WebStoryModule instance,
      Provider<WebStoryViewModel> viewModelProvider) {
    // A view model is requested on each call. One is reused only when the provider passed in
    // caches it, as the component's DoubleCheck provider does.
    return provideFragmentForViewModel(instance, viewModelProvider.get());
  }

  public static WebStoryFragment provideFragmentForViewModel(WebStoryFragmentProvider.WebStoryModule instance,
      WebStoryViewModel viewModel) {
    // A null from createFragment throws with this message instead of being returned.
    return Preconditions.checkNotNull(instance.createFragment(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
