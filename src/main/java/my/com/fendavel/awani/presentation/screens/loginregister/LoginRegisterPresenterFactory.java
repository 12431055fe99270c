/*
 * Supplies a LoginRegisterViewModel by resolving a SchedulerProvider and passing it to the
 * module's provideViewModel, turning a null result into NullPointerException. The component calls
 * create and then get(), while provideInstance and proxyProvideViewModel do the same statically
 * from a provider or a resolved scheduler.
 */
package my.com.fendavel.awani.presentation.screens.loginregister;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;

public final class LoginRegisterPresenterFactory implements Provider<LoginRegisterViewModel> {
  private final LoginRegisterFragmentProvider.LoginRegisterModule module;

  private final Provider<SchedulerProvider> sharedProvider;

  public LoginRegisterPresenterFactory(
      LoginRegisterFragmentProvider.LoginRegisterModule module, Provider<SchedulerProvider> sharedProvider) {
    this.module = module;
    this.sharedProvider = sharedProvider;
  }

  @Override
  public LoginRegisterViewModel get() {
    // The scheduler provider is queried on every call and the result is not cached here.
    // Memoization happens only in the component's DoubleCheck wrapper.
    return Preconditions.checkNotNull(
        module.provideViewModel(sharedProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginRegisterPresenterFactory create(
      LoginRegisterFragmentProvider.LoginRegisterModule module, Provider<SchedulerProvider> sharedProvider) {
    return new LoginRegisterPresenterFactory(module, sharedProvider);
  }

  public static LoginRegisterViewModel provideInstance(
      LoginRegisterFragmentProvider.LoginRegisterModule module, Provider<SchedulerProvider> sharedProvider) {
    // Resolves first, then reuses the proxy so the null check stays in one place.
    return proxyProvideViewModel(module, sharedProvider.get());
  }

  /** Proxies {@link LoginRegisterFragmentProvider.LoginRegisterModule#provideViewModel(SchedulerProvider)}. */
  public static LoginRegisterViewModel proxyProvideViewModel(
      LoginRegisterFragmentProvider.LoginRegisterModule instance, SchedulerProvider sharedProvider) {
    return Preconditions.checkNotNull(
        instance.provideViewModel(sharedProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
