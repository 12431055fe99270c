/*
 * Produces the MiniPlayerFragment by passing a MiniPlayerViewModel to the module's createFragment
 * and rejecting a null result. The component uses create and get(), while proxyProvideFragment and
 * provideFragment repeat the work statically from a provider or a resolved view model.
 */
package my.com.fendavel.awani.presentation.screens.miniplayer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MiniPlayerFragmentFactory2 implements Provider<MiniPlayerFragment> {
  private final MiniPlayerFragmentFactory.MiniPlayerFragmentModule module;

  private final Provider<MiniPlayerViewModel> presenterProvider;

  public MiniPlayerFragmentFactory2(
      MiniPlayerFragmentFactory.MiniPlayerFragmentModule module, Provider<MiniPlayerViewModel> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MiniPlayerFragment get() {
    // The view model provider is asked on every call; in the component it is memoized, so each
    // fragment receives the same view model.
    return Preconditions.checkNotNull(
        module.createFragment(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MiniPlayerFragmentFactory2 create(
      MiniPlayerFragmentFactory.MiniPlayerFragmentModule module, Provider<MiniPlayerViewModel> presenterProvider) {
    return new MiniPlayerFragmentFactory2(module, presenterProvider);
  }

  /** Proxies {@link MiniPlayerFragmentFactory.MiniPlayerFragmentModule#createFragment(MiniPlayerViewModel)}. */
  public static MiniPlayerFragment proxyProvideFragment(
      MiniPlayerFragmentFactory.MiniPlayerFragmentModule instance, Provider<MiniPlayerViewModel> presenterProvider) {
    // Resolves the provider before delegating, so the single null check in provideFragment serves
    // both static paths.
    return provideFragment(instance, presenterProvider.get());
  }

  public static MiniPlayerFragment provideFragment(
      MiniPlayerFragmentFactory.MiniPlayerFragmentModule instance, MiniPlayerViewModel viewModel) {
    return Preconditions.checkNotNull(
        instance.createFragment(viewModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
