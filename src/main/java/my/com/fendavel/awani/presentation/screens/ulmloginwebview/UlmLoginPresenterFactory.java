/*
 * Supplies a UlmLoginContract presenter by resolving scheduler, config and auth dependencies from
 * their providers and passing them to the login module's providesViewModel method. get delegates
 * to the static providePresenter, which fetches each dependency once per call and hands the values
 * to proxyProvidePresenter. There a null result becomes a NullPointerException. Nothing is cached
 * here, so repeated get calls build new presenters unless the caller memoizes.
 */
package my.com.fendavel.awani.presentation.screens.ulmloginwebview;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.core.repositories.auth.AuthRepository;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;

public final class UlmLoginPresenterFactory implements Provider<UlmLoginContract> {
  private final UlmLoginWebViewFragmentBuilder.UlmLoginWebViewModule module;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public UlmLoginPresenterFactory(UlmLoginWebViewFragmentBuilder.UlmLoginWebViewModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public UlmLoginContract get() {
    return providePresenter(module, schedulerProvider, configRepositoryProvider, authRepositoryProvider);
  }

  public static UlmLoginPresenterFactory create(UlmLoginWebViewFragmentBuilder.UlmLoginWebViewModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new UlmLoginPresenterFactory(module, schedulerProvider, configRepositoryProvider, authRepositoryProvider);
  }

  public static UlmLoginContract providePresenter(UlmLoginWebViewFragmentBuilder.UlmLoginWebViewModule instance,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    // The arguments are evaluated left to right, so the scheduler provider is asked first; if it
    // throws, the config and auth providers are never consulted.
    return proxyProvidePresenter(instance, schedulerProvider.get(), configRepositoryProvider.get(), authRepositoryProvider.get());
  }

  public static UlmLoginContract proxyProvidePresenter(UlmLoginWebViewFragmentBuilder.UlmLoginWebViewModule instance,
      SchedulerProvider schedulerProvider, ConfigRepository configRepository,
      AuthRepository authRepository) {
    // The order must match the parameters of providesViewModel: scheduler, config repository, then
    // auth repository.
    return Preconditions.checkNotNull(instance.providesViewModel(schedulerProvider, configRepository, authRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
