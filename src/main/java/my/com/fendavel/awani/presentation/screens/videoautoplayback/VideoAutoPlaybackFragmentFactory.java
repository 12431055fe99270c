/*
 * Builds a VideoAutoPlaybackFragment by taking a view model from the given provider and passing it
 * to the module's provideFragment. The static methods expose the same two steps. A null fragment
 * from the module becomes a NullPointerException.
 */
package my.com.fendavel.awani.presentation.screens.videoautoplayback;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoAutoPlaybackFragmentFactory implements Provider {
  private final VideoAutoPlaybackBuilder.VideoAutoPlaybackModule component;

  private final Provider<VideoAutoPlaybackViewModel> presenterProvider;

  public VideoAutoPlaybackFragmentFactory(
      VideoAutoPlaybackBuilder.VideoAutoPlaybackModule component,
      Provider<VideoAutoPlaybackViewModel> presenterProvider) {
    this.component = component;
    this.presenterProvider = presenterProvider;
  }

  public static VideoAutoPlaybackFragmentFactory create(
      VideoAutoPlaybackBuilder.VideoAutoPlaybackModule component,
      Provider<VideoAutoPlaybackViewModel> presenterProvider) {
    return new VideoAutoPlaybackFragmentFactory(component, presenterProvider);
  }

  public static VideoAutoPlaybackFragment createFragment(
      VideoAutoPlaybackBuilder.VideoAutoPlaybackModule instance,
      Provider<VideoAutoPlaybackViewModel> presenterProvider) {
    // Calls presenterProvider.get() once per invocation; whether the view model is shared depends
    // on that provider, which VideoAutoPlaybackComponent memoizes.
    return provideFragment(instance, presenterProvider.get());
  }

  public static VideoAutoPlaybackFragment provideFragment(
      VideoAutoPlaybackBuilder.VideoAutoPlaybackModule instance,
      VideoAutoPlaybackViewModel presenter) {
    return Preconditions.checkNotNull(
        instance.provideFragment(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Not cached here; every call goes back to the module, and the enclosing component supplies the
   * caching.
   */
  @Override
  public VideoAutoPlaybackFragment get() {
    return createFragment(component, presenterProvider);
  }
}
