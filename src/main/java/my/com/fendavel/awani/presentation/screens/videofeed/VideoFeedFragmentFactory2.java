/*
 * Produces a VideoFeedFragment by pulling a VideoFeedContract from the given provider and passing
 * it to the module's createFragment, with a null result turned into a NullPointerException. The
 * static methods expose both steps.
 */
package my.com.fendavel.awani.presentation.screens.videofeed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoFeedFragmentFactory2 implements Provider {
  private final VideoFeedFragmentFactory.VideoFeedModule component;

  private final Provider<VideoFeedContract> presenterProvider;

  public VideoFeedFragmentFactory2(VideoFeedFragmentFactory.VideoFeedModule component, Provider<VideoFeedContract> presenterProvider) {
    this.component = component;
    this.presenterProvider = presenterProvider;
  }

  public static VideoFeedFragmentFactory2 create(VideoFeedFragmentFactory.VideoFeedModule component, Provider<VideoFeedContract> presenterProvider) {
    return new VideoFeedFragmentFactory2(component, presenterProvider);
  }

  /**
   * Calls presenterProvider.get() on every invocation; VideoFeedComponent memoizes that provider,
   * so fragments built through it share one presenter.
   */
  public static VideoFeedFragment createFragment(VideoFeedFragmentFactory.VideoFeedModule instance,
      Provider<VideoFeedContract> presenterProvider) {
    return provideFragment(instance, presenterProvider.get());
  }

  public static VideoFeedFragment provideFragment(VideoFeedFragmentFactory.VideoFeedModule instance,
      VideoFeedContract presenter) {
    return Preconditions.checkNotNull(
        instance.createFragment(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Not cached here; VideoFeedComponent's DoubleCheck wrapper keeps the fragment single per
   * component.
   */
  @Override
  public VideoFeedFragment get() {
    return createFragment(component, presenterProvider);
  }
}
