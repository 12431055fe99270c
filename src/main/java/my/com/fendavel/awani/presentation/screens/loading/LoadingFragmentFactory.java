/*
 * Produces the LoadingFragment by passing a view model from the injected provider to the module's
 * createFragment and rejecting a null result. get() is the instance path the component uses; the
 * static methods do the same without a factory, taking either a provider or a ready view model.
 */
package my.com.fendavel.awani.presentation.screens.loading;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoadingFragmentFactory implements Provider<LoadingFragment> {
  private final LoadingFragmentProvider.LoadingModule module;

  private final Provider<LoadingViewModel> viewModelProvider;

  public LoadingFragmentFactory(
      LoadingFragmentProvider.LoadingModule module, Provider<LoadingViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public LoadingFragment get() {
    // viewModelProvider.get() runs on every call here. In the component that provider is memoized,
    // so every fragment it makes shares one view model.
    return Preconditions.checkNotNull(
        module.createFragment(viewModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoadingFragmentFactory create(
      LoadingFragmentProvider.LoadingModule module, Provider<LoadingViewModel> viewModelProvider) {
    return new LoadingFragmentFactory(module, viewModelProvider);
  }

  /** Proxies {@link LoadingFragmentProvider.LoadingModule#createFragment(LoadingViewModel)}. */
  public static LoadingFragment proxyProvideFragment(
      LoadingFragmentProvider.LoadingModule instance, Provider<LoadingViewModel> viewModelProvider) {
    // Resolves the provider first, then delegates, so both static paths share the one null check
    // below.
    return provideFragment(instance, viewModelProvider.get());
  }

  public static LoadingFragment provideFragment(
      LoadingFragmentProvider.LoadingModule instance, LoadingViewModel viewModel) {
    return Preconditions.checkNotNull(
        instance.createFragment(viewModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
