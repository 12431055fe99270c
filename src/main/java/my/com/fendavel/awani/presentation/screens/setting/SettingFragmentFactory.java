/*
 * Supplies a SettingFragment by asking a presenter provider for a presenter and passing it to the
 * settings module's provideFragment method. If the module returns null, it fails with
 * NullPointerException. get, provideFragment and proxyProvideFragment are layered entry points to
 * that one path: bound to stored state, taking a provider, and taking a ready presenter.
 */
package my.com.fendavel.awani.presentation.screens.setting;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingFragmentFactory implements Provider<SettingFragment> {
  private final SettingScreenFactory.SettingModule module;

  private final Provider<SettingPresenter> presenterProvider;

  public SettingFragmentFactory(SettingScreenFactory.SettingModule module,
      Provider<SettingPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SettingFragment get() {
    return provideFragment(module, presenterProvider);
  }

  public static SettingFragmentFactory create(SettingScreenFactory.SettingModule module,
      Provider<SettingPresenter> presenterProvider) {
    return new SettingFragmentFactory(module, presenterProvider);
  }

  public static SettingFragment provideFragment(SettingScreenFactory.SettingModule instance,
      Provider<SettingPresenter> presenterProvider) {
    // The presenter is fetched here, so whether it is new or shared depends on the provider passed
    // in; SettingComponent passes a DoubleCheck-wrapped one.
    return proxyProvideFragment(instance, presenterProvider.get());
  }

  public static SettingFragment proxyProvideFragment(SettingScreenFactory.SettingModule instance,
      SettingPresenter presenter) {
    return Preconditions.checkNotNull(instance.provideFragment(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
