/*
 * Supplies the login web-view fragment by getting a presenter from the given provider and passing
 * it to the login module's providesFragment method. A null fragment is rejected with
 * NullPointerException. get, provideFragment and proxyProvideFragment are layered entry points to
 * that one path.
 */
package my.com.fendavel.awani.presentation.screens.ulmloginwebview;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UlmLoginWebViewFactory implements Provider<UlmLoginWebViewFragment> {
  private final UlmLoginWebViewFragmentBuilder.UlmLoginWebViewModule module;

  private final Provider<UlmLoginContract> presenterProvider;

  public UlmLoginWebViewFactory(UlmLoginWebViewFragmentBuilder.UlmLoginWebViewModule module,
      Provider<UlmLoginContract> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public UlmLoginWebViewFragment get() {
    return provideFragment(module, presenterProvider);
  }

  public static UlmLoginWebViewFactory create(UlmLoginWebViewFragmentBuilder.UlmLoginWebViewModule module,
      Provider<UlmLoginContract> presenterProvider) {
    return new UlmLoginWebViewFactory(module, presenterProvider);
  }

  public static UlmLoginWebViewFragment provideFragment(UlmLoginWebViewFragmentBuilder.UlmLoginWebViewModule instance,
      Provider<UlmLoginContract> presenterProvider) {
    // Whether the presenter is new or shared depends on the provider passed in. UlmLoginComponent
    // passes a DoubleCheck-wrapped one, so the fragment gets that component's single presenter.
    return proxyProvideFragment(instance, presenterProvider.get());
  }

  public static UlmLoginWebViewFragment proxyProvideFragment(UlmLoginWebViewFragmentBuilder.UlmLoginWebViewModule instance,
      UlmLoginContract presenter) {
    return Preconditions.checkNotNull(instance.providesFragment(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
