/*
 * Produces the LoginRegisterFragment by handing a LoginRegisterViewModel to the module's
 * createFragment and rejecting a null result. The component uses the instance get(). The static
 * methods repeat it without a factory, from a provider or from a resolved view model.
 */
package my.com.fendavel.awani.presentation.screens.loginregister;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginRegisterFragmentFactory implements Provider<LoginRegisterFragment> {
  private final LoginRegisterFragmentProvider.LoginRegisterModule module;

  private final Provider<LoginRegisterViewModel> presenterProvider;

  public LoginRegisterFragmentFactory(
      LoginRegisterFragmentProvider.LoginRegisterModule module, Provider<LoginRegisterViewModel> presenterProvider) {
    // Stored as given, without null checks, so a null module or provider surfaces only when get()
    // is called.
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public LoginRegisterFragment get() {
    // The provider is asked on every call; the component memoizes it, so its fragments share one
    // view model.
    return Preconditions.checkNotNull(
        module.createFragment(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginRegisterFragmentFactory create(
      LoginRegisterFragmentProvider.LoginRegisterModule module, Provider<LoginRegisterViewModel> presenterProvider) {
    return new LoginRegisterFragmentFactory(module, presenterProvider);
  }

  /** Proxies {@link LoginRegisterFragmentProvider.LoginRegisterModule#createFragment(LoginRegisterViewModel)}. */
  public static LoginRegisterFragment proxyProvideFragment(
      LoginRegisterFragmentProvider.LoginRegisterModule instance, Provider<LoginRegisterViewModel> presenterProvider) {
    // Resolves the provider before delegating, so the null check in provideFragment covers both
    // static paths.
    return provideFragment(instance, presenterProvider.get());
  }

  public static LoginRegisterFragment provideFragment(
      LoginRegisterFragmentProvider.LoginRegisterModule instance, LoginRegisterViewModel viewModel) {
    return Preconditions.checkNotNull(
        instance.createFragment(viewModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
