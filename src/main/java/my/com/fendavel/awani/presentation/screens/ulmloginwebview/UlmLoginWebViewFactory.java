package my.com.fendavel.awani.presentation.screens.ulmloginwebview;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every get() asks the module for a new login fragment. The single instance seen through
 * UlmLoginComponent comes from its DoubleCheck wrapper.
 */
public final class UlmLoginWebViewFactory implements Provider<UlmLoginWebViewFragment> {
  private final UlmLoginWebViewScreenFactory.UlmLoginWebViewModule module;

  private final Provider<UlmLoginPresenter> presenterProvider;

  public UlmLoginWebViewFactory(UlmLoginWebViewScreenFactory.UlmLoginWebViewModule module,
      Provider<UlmLoginPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public UlmLoginWebViewFragment get() {
    return provideFragment(module, presenterProvider);
  }

  public static UlmLoginWebViewFactory create(UlmLoginWebViewScreenFactory.UlmLoginWebViewModule module,
      Provider<UlmLoginPresenter> presenterProvider) {
    return new UlmLoginWebViewFactory(module, presenterProvider);
  }

  public static UlmLoginWebViewFragment provideFragment(UlmLoginWebViewScreenFactory.UlmLoginWebViewModule instance,
      Provider<UlmLoginPresenter> presenterProvider) {
    // The presenter is resolved first. If building it throws, createFragment is never called.
    return proxyProvideFragment(instance, presenterProvider.get());
  }

  public static UlmLoginWebViewFragment proxyProvideFragment(UlmLoginWebViewScreenFactory.UlmLoginWebViewModule instance,
      UlmLoginPresenter presenter) {
    // A null fragment from createFragment throws NullPointerException here.
    return Preconditions.checkNotNull(instance.createFragment(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
