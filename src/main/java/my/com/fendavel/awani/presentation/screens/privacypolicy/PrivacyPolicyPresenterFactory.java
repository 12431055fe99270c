/*
 * Turns a ScreenDependencies module and a view-model provider into a PrivacyPolicyFragment. get()
 * pulls one view model from the provider and hands it to the module's createScreen. The static
 * methods let the same path run without a factory instance. Nothing is cached here;
 * PrivacyPolicyComponentImpl wraps this factory in DoubleCheck for that.
 */
package my.com.fendavel.awani.presentation.screens.privacypolicy;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import my.com.fendavel.awani.presentation.screens.privacypolicy.PrivacyPolicyScreenProvider.ScreenDependencies;

public final class PrivacyPolicyPresenterFactory implements Provider<PrivacyPolicyFragment> {
  private final ScreenDependencies module;

  private final Provider<PrivacyPolicyViewModel> viewModelProvider;

  public PrivacyPolicyPresenterFactory(ScreenDependencies module,
      Provider<PrivacyPolicyViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  public static PrivacyPolicyPresenterFactory create(ScreenDependencies module,
      Provider<PrivacyPolicyViewModel> viewModelProvider) {
    return new PrivacyPolicyPresenterFactory(module, viewModelProvider);
  }

  public static PrivacyPolicyFragment providePresenterFromProvider(ScreenDependencies module,
      Provider<PrivacyPolicyViewModel> viewModelProvider) {
    // Calls viewModelProvider.get() exactly once for each fragment built.
    return providePresenter(module, viewModelProvider.get());
  }

  public static PrivacyPolicyFragment providePresenter(ScreenDependencies instance,
      PrivacyPolicyViewModel viewModel) {
    // A null from createScreen becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.createScreen(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PrivacyPolicyFragment get() {
    return providePresenterFromProvider(module, viewModelProvider);
  }
}
