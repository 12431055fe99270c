/*
 * Builds a PodcastContainerViewModel from a SchedulerProvider and AppViewCallbacks through the
 * PodcastContainerFactory's createViewModel. get() passes the stored factory and providers to
 * provideViewModel, which resolves the scheduler provider first, then the callbacks, and calls
 * provideViewModelFromInstance. A null view model is rejected there with NullPointerException. No
 * result is kept between calls.
 */
package my.com.fendavel.awani.presentation.screens.podcastcontainer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.AppViewCallbacks;

public final class PodcastContainerViewModelFactory implements Provider<PodcastContainerViewModel> {
  /**
   * Shared with PodcastContainerFragmentFactory when built by PodcastContainerComponent; this
   * class uses only its createViewModel method.
   */
  private final PodcastContainerModule.PodcastContainerFactory factory;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<AppViewCallbacks> appViewCallbacksProvider;

  public PodcastContainerViewModelFactory(PodcastContainerModule.PodcastContainerFactory factory,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<AppViewCallbacks> appViewCallbacksProvider) {
    this.factory = factory;
    this.schedulerProvider = schedulerProvider;
    this.appViewCallbacksProvider = appViewCallbacksProvider;
  }

  @Override
  public PodcastContainerViewModel get() {
    return provideViewModel(factory, schedulerProvider, appViewCallbacksProvider);
  }

  public static PodcastContainerViewModelFactory create(PodcastContainerModule.PodcastContainerFactory factory,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<AppViewCallbacks> appViewCallbacksProvider) {
    return new PodcastContainerViewModelFactory(factory, schedulerProvider, appViewCallbacksProvider);
  }

  public static PodcastContainerViewModel provideViewModel(PodcastContainerModule.PodcastContainerFactory instance,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<AppViewCallbacks> appViewCallbacksProvider) {
    // Under PodcastContainerComponent, these resolve to the parent's getResourceProvider() and
    // getSubscriptionHelper(). Each is checked for null before createViewModel runs.
    return provideViewModelFromInstance(instance, schedulerProvider.get(), appViewCallbacksProvider.get());
  }

  public static PodcastContainerViewModel provideViewModelFromInstance(
      PodcastContainerModule.PodcastContainerFactory instance,
      SchedulerProvider schedulerProvider, AppViewCallbacks appViewCallbacks) {
    return Preconditions.checkNotNull(instance.createViewModel(schedulerProvider, appViewCallbacks), "Cannot return null from a non-@Nullable @Provides method");
  }
}
