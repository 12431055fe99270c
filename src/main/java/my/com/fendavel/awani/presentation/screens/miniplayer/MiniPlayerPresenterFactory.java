/*
 * Supplies a MiniPlayerViewModel by resolving a SchedulerProvider and an EnvironmentProvider and
 * passing them to the module's createViewModel, turning a null result into NullPointerException.
 * get() works through stored providers and is what the component calls after create.
 * provideInstance resolves providers and delegates to proxyProvidePresenter, which takes ready
 * values and holds the null check.
 */
package my.com.fendavel.awani.presentation.screens.miniplayer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.environment.EnvironmentProvider;

public final class MiniPlayerPresenterFactory implements Provider<MiniPlayerViewModel> {
  private final MiniPlayerFragmentFactory.MiniPlayerFragmentModule module;

  private final Provider<SchedulerProvider> sharedProvider;

  private final Provider<EnvironmentProvider> helperProvider;

  /**
   * Stored without null checks, so a null module or provider fails only when get() or a static
   * method uses it.
   */
  public MiniPlayerPresenterFactory(
      MiniPlayerFragmentFactory.MiniPlayerFragmentModule module,
      Provider<SchedulerProvider> sharedProvider,
      Provider<EnvironmentProvider> helperProvider) {
    this.module = module;
    this.sharedProvider = sharedProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public MiniPlayerViewModel get() {
    // Arguments are evaluated left to right: the scheduler first, then the environment. Neither is
    // cached here, so each call queries both providers again.
    return Preconditions.checkNotNull(
        module.createViewModel(sharedProvider.get(), helperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MiniPlayerPresenterFactory create(
      MiniPlayerFragmentFactory.MiniPlayerFragmentModule module,
      Provider<SchedulerProvider> sharedProvider,
      Provider<EnvironmentProvider> helperProvider) {
    return new MiniPlayerPresenterFactory(module, sharedProvider, helperProvider);
  }

  public static MiniPlayerViewModel provideInstance(
      MiniPlayerFragmentFactory.MiniPlayerFragmentModule module,
      Provider<SchedulerProvider> sharedProvider,
      Provider<EnvironmentProvider> helperProvider) {
    // Keeps get()'s argument order and delegates, so the null check and the module call live in
    // one method.
    return proxyProvidePresenter(module, sharedProvider.get(), helperProvider.get());
  }

  /** Proxies {@link MiniPlayerFragmentFactory.MiniPlayerFragmentModule#createViewModel(SchedulerProvider, EnvironmentProvider)}. */
  public static MiniPlayerViewModel proxyProvidePresenter(
      MiniPlayerFragmentFactory.MiniPlayerFragmentModule instance,
      SchedulerProvider sharedProvider,
      EnvironmentProvider helperProvider) {
    return Preconditions.checkNotNull(
        instance.createViewModel(sharedProvider, helperProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
