/*
 * Provides HomeContainerFragment instances: get() takes one view model from the given provider and
 * passes it to the module's provideFragment, rejecting a null result. It holds no cache of its
 * own, so repeated get() calls reach the module again unless the caller wraps it, as
 * DaggerHomeContainerComponent does.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeContainerFragmentFactory2 implements Provider<HomeContainerFragment> {
  private final HomeContainerFragmentFactory.HomeContainerModule homeContainerModule;

  private final Provider<HomeContainerViewModel> viewModelProvider;

  public HomeContainerFragmentFactory2(HomeContainerFragmentFactory.HomeContainerModule homeContainerModule,
      Provider<HomeContainerViewModel> viewModelProvider) {
    this.homeContainerModule = homeContainerModule;
    this.viewModelProvider = viewModelProvider;
  }

  public static HomeContainerFragmentFactory2 create(HomeContainerFragmentFactory.HomeContainerModule homeContainerModule,
      Provider<HomeContainerViewModel> viewModelProvider) {
    return new HomeContainerFragmentFactory2(homeContainerModule, viewModelProvider);
  }

  public static HomeContainerFragment provideFragmentFromProvider(HomeContainerFragmentFactory.HomeContainerModule instance,
      Provider<HomeContainerViewModel> viewModelProvider) {
    // The view model is fetched before the module is called, so a failure there leaves the module
    // untouched.
    return provideFragment(instance, viewModelProvider.get());
  }

  public static HomeContainerFragment provideFragment(HomeContainerFragmentFactory.HomeContainerModule instance,
      HomeContainerViewModel viewModel) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNull(instance.provideFragment(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HomeContainerFragment get() {
    return provideFragmentFromProvider(homeContainerModule, viewModelProvider);
  }
}
