/*
 * Creates a VideoAutoPlaybackViewModel through the module's provideViewModel from three dependency
 * providers. get() delegates to createPresenter, which resolves the providers and hands the values
 * to providePresenter, which null-checks the module's result. Nothing is cached, so each get()
 * returns whatever a fresh module call produces.
 */
package my.com.fendavel.awani.presentation.screens.videoautoplayback;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;

public final class VideoAutoPlaybackPresenterFactory implements Provider {
  private final VideoAutoPlaybackBuilder.VideoAutoPlaybackModule component;

  private final Provider<SchedulerProvider> sharedStoreProvider;

  private final Provider<ConfigRepository> configProvider;

  private final Provider<AppViewCallbacks> autoPlayProvider;

  public VideoAutoPlaybackPresenterFactory(
      VideoAutoPlaybackBuilder.VideoAutoPlaybackModule component,
      Provider<SchedulerProvider> sharedStoreProvider,
      Provider<ConfigRepository> configProvider,
      Provider<AppViewCallbacks> autoPlayProvider) {
    this.component = component;
    this.sharedStoreProvider = sharedStoreProvider;
    this.configProvider = configProvider;
    this.autoPlayProvider = autoPlayProvider;
  }

  public static VideoAutoPlaybackPresenterFactory create(
      VideoAutoPlaybackBuilder.VideoAutoPlaybackModule component,
      Provider<SchedulerProvider> sharedStoreProvider,
      Provider<ConfigRepository> configProvider,
      Provider<AppViewCallbacks> autoPlayProvider) {
    return new VideoAutoPlaybackPresenterFactory(
        component, sharedStoreProvider, configProvider, autoPlayProvider);
  }

  public static VideoAutoPlaybackViewModel createPresenter(
      VideoAutoPlaybackBuilder.VideoAutoPlaybackModule instance,
      Provider<SchedulerProvider> sharedStoreProvider,
      Provider<ConfigRepository> configProvider,
      Provider<AppViewCallbacks> autoPlayProvider) {
    // Providers resolve left to right: scheduler, then config, then auto-play callbacks. If the
    // config lookup throws, the auto-play provider is never called.
    return providePresenter(
        instance, sharedStoreProvider.get(), configProvider.get(), autoPlayProvider.get());
  }

  /**
   * Only the returned view model is checked for null; the three inputs are passed on as given.
   */
  public static VideoAutoPlaybackViewModel providePresenter(
      VideoAutoPlaybackBuilder.VideoAutoPlaybackModule instance,
      SchedulerProvider sharedStore,
      ConfigRepository config,
      AppViewCallbacks autoPlay) {
    return Preconditions.checkNotNull(
        instance.provideViewModel(sharedStore, config, autoPlay),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The enclosing component wraps this factory in DoubleCheck, so there this runs once per
   * component.
   */
  @Override
  public VideoAutoPlaybackViewModel get() {
    return createPresenter(component, sharedStoreProvider, configProvider, autoPlayProvider);
  }
}
