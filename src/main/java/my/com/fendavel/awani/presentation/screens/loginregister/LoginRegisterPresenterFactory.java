package my.com.fendavel.awani.presentation.screens.loginregister;

import dagger.internal.Preconditions;

import e.a.a;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;

/**
 * Despite the name, this produces LoginRegisterViewModel via LoginRegisterModule.provideViewModel.
 */
public final class LoginRegisterPresenterFactory implements a<LoginRegisterViewModel> {
  private final LoginRegisterFragmentProvider.LoginRegisterModule module;

  private final a<SchedulerProvider> sharedProvider;

  public LoginRegisterPresenterFactory(
      LoginRegisterFragmentProvider.LoginRegisterModule module, a<SchedulerProvider> sharedProvider) {
    this.module = module;
    this.sharedProvider = sharedProvider;
  }

  @Override
  public LoginRegisterViewModel get() {
    // Calls sharedProvider.get() every time. A null view model from the module throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideViewModel(sharedProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoginRegisterPresenterFactory create(
      LoginRegisterFragmentProvider.LoginRegisterModule module, a<SchedulerProvider> sharedProvider) {
    return new LoginRegisterPresenterFactory(module, sharedProvider);
  }

  /**
   * Resolves the scheduler provider here, then delegates the module call and null check to
   * proxyProvideViewModel.
   */
  public static LoginRegisterViewModel provideInstance(
      LoginRegisterFragmentProvider.LoginRegisterModule module, a<SchedulerProvider> sharedProvider) {
    return proxyProvideViewModel(module, sharedProvider.get());
  }

  /** Proxies {@link LoginRegisterFragmentProvider.LoginRegisterModule#provideViewModel(SchedulerProvider)}. */
  public static LoginRegisterViewModel proxyProvideViewModel(
      LoginRegisterFragmentProvider.LoginRegisterModule instance, SchedulerProvider sharedProvider) {
    // Only the returned view model is null-checked. A null scheduler passes straight to the
    // module.
    return Preconditions.checkNotNull(
        instance.provideViewModel(sharedProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
