/*
 * Builds a PrivacyPolicyViewModel by resolving a SchedulerProvider and a ConfigRepository from
 * their providers and passing both to ScreenDependencies.createViewModel. get() delegates to
 * provideViewModelFromProviders, which resolves the dependencies and then calls provideViewModel.
 * A new view model is made on every call, so having a single instance depends on the DoubleCheck
 * wrapper in PrivacyPolicyComponentImpl.
 */
package my.com.fendavel.awani.presentation.screens.privacypolicy;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.presentation.screens.privacypolicy.PrivacyPolicyScreenProvider.ScreenDependencies;

public final class PrivacyPolicyViewModelFactory implements Provider<PrivacyPolicyViewModel> {
  private final ScreenDependencies module;

  /**
   * Supplies the SchedulerProvider; PrivacyPolicyComponentImpl backs it with the app component's
   * getResourceProvider().
   */
  private final Provider<SchedulerProvider> sharedDependenciesProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public PrivacyPolicyViewModelFactory(ScreenDependencies module,
      Provider<SchedulerProvider> sharedDependenciesProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.module = module;
    this.sharedDependenciesProvider = sharedDependenciesProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  public static PrivacyPolicyViewModelFactory create(ScreenDependencies module,
      Provider<SchedulerProvider> sharedDependenciesProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new PrivacyPolicyViewModelFactory(module, sharedDependenciesProvider, configRepositoryProvider);
  }

  public static PrivacyPolicyViewModel provideViewModelFromProviders(ScreenDependencies module,
      Provider<SchedulerProvider> sharedDependenciesProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    // Java evaluates arguments left to right, so the scheduler provider is resolved before the
    // config repository. If it throws, the repository is never requested and no view model is
    // created.
    return provideViewModel(module, sharedDependenciesProvider.get(), configRepositoryProvider.get());
  }

  public static PrivacyPolicyViewModel provideViewModel(ScreenDependencies instance,
      SchedulerProvider sharedDependencies, ConfigRepository configRepository) {
    // A null from createViewModel throws NullPointerException with this message, so callers never
    // receive null.
    return Preconditions.checkNotNull(instance.createViewModel(sharedDependencies, configRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PrivacyPolicyViewModel get() {
    return provideViewModelFromProviders(module, sharedDependenciesProvider, configRepositoryProvider);
  }
}
