/*
 * Builds the LoadingViewModel by resolving a SchedulerProvider, ConfigRepository, AuthRepository
 * and AppViewCallbacks and passing them to the module's provideViewModel. A null result raises
 * NullPointerException. get() does this through stored providers, and create is the constructor
 * wrapper the component calls. provideInstance builds the same way from providers and
 * proxyProvideViewModel from already resolved values.
 */
package my.com.fendavel.awani.presentation.screens.loading;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.core.repositories.auth.AuthRepository;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;

public final class LoadingViewModelFactory implements Provider<LoadingViewModel> {
  private final LoadingFragmentProvider.LoadingModule module;

  private final Provider<SchedulerProvider> sharedProvider;

  private final Provider<ConfigRepository> configProvider;

  private final Provider<AuthRepository> authProvider;

  private final Provider<AppViewCallbacks> helperProvider;

  /**
   * Arguments are stored as given, without null checks, so a null module or provider only fails
   * once get() runs.
   */
  public LoadingViewModelFactory(
      LoadingFragmentProvider.LoadingModule module,
      Provider<SchedulerProvider> sharedProvider,
      Provider<ConfigRepository> configProvider,
      Provider<AuthRepository> authProvider,
      Provider<AppViewCallbacks> helperProvider) {
    this.module = module;
    this.sharedProvider = sharedProvider;
    this.configProvider = configProvider;
    this.authProvider = authProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public LoadingViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in this order on each
    // call. If one throws, the later ones are never asked, and this factory caches nothing itself.
    return Preconditions.checkNotNull(
        module.provideViewModel(
            sharedProvider.get(),
            configProvider.get(),
            authProvider.get(),
            helperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoadingViewModelFactory create(
      LoadingFragmentProvider.LoadingModule module,
      Provider<SchedulerProvider> sharedProvider,
      Provider<ConfigRepository> configProvider,
      Provider<AuthRepository> authProvider,
      Provider<AppViewCallbacks> helperProvider) {
    return new LoadingViewModelFactory(module, sharedProvider, configProvider, authProvider, helperProvider);
  }

  public static LoadingViewModel provideInstance(
      LoadingFragmentProvider.LoadingModule module,
      Provider<SchedulerProvider> sharedProvider,
      Provider<ConfigRepository> configProvider,
      Provider<AuthRepository> authProvider,
      Provider<AppViewCallbacks> helperProvider) {
    // Keeps the same argument order as get() and reuses the proxy, so the null check lives in one
    // place.
    return proxyProvideViewModel(
        module, sharedProvider.get(), configProvider.get(), authProvider.get(), helperProvider.get());
  }

  /** Proxies {@link LoadingFragmentProvider.LoadingModule#provideViewModel(SchedulerProvider, ConfigRepository, AuthRepository, AppViewCallbacks)}. */
  public static LoadingViewModel proxyProvideViewModel(
      LoadingFragmentProvider.LoadingModule instance,
      SchedulerProvider sharedProvider,
      ConfigRepository configProvider,
      AuthRepository authProvider,
      AppViewCallbacks helperProvider) {
    return Preconditions.checkNotNull(
        instance.provideViewModel(sharedProvider, configProvider, authProvider, helperProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
