/*
 * Turns a HomeFragmentModule and a view model provider into a Provider of HomeFragment: get()
 * pulls one view model and passes it to the module's createFragment, rejecting a null result.
 */
package my.com.fendavel.awani.presentation.screens.home;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeFragmentFactory implements Provider<HomeFragment> {
  private final HomeFragmentProvider.HomeFragmentModule homeModule;

  private final Provider<HomeViewModel> viewModelProvider;

  public HomeFragmentFactory(HomeFragmentProvider.HomeFragmentModule homeModule,
      Provider<HomeViewModel> viewModelProvider) {
    this.homeModule = homeModule;
    this.viewModelProvider = viewModelProvider;
  }

  public static HomeFragmentFactory create(HomeFragmentProvider.HomeFragmentModule homeModule,
      Provider<HomeViewModel> viewModelProvider) {
    return new HomeFragmentFactory(homeModule, viewModelProvider);
  }

  public static HomeFragment provideFragmentFromProvider(
      HomeFragmentProvider.HomeFragmentModule instance, Provider<HomeViewModel> viewModelProvider) {
    // Calls viewModelProvider.get() on every use. When that provider is memoized, as in
    // HomeComponent, this is the same view model each time.
    return provideFragment(instance, viewModelProvider.get());
  }

  public static HomeFragment provideFragment(HomeFragmentProvider.HomeFragmentModule instance,
      HomeViewModel viewModel) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(instance.createFragment(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HomeFragment get() {
    return provideFragmentFromProvider(homeModule, viewModelProvider);
  }
}
