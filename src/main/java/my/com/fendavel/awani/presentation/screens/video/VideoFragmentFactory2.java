/*
 * Turns a DeeplinkModule and a view-model provider into a VideoFragment. get() takes a view model
 * from the provider and passes it to the module's provideFragment, turning a null result into a
 * NullPointerException.
 */
package my.com.fendavel.awani.presentation.screens.video;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoFragmentFactory2 implements Provider {
  private final VideoFragmentFactory.DeeplinkModule component;

  private final Provider<VideoViewModel> presenterProvider;

  public VideoFragmentFactory2(
      VideoFragmentFactory.DeeplinkModule component,
      Provider<VideoViewModel> presenterProvider) {
    this.component = component;
    this.presenterProvider = presenterProvider;
  }

  public static VideoFragmentFactory2 create(
      VideoFragmentFactory.DeeplinkModule component,
      Provider<VideoViewModel> presenterProvider) {
    return new VideoFragmentFactory2(component, presenterProvider);
  }

  /**
   * Calls presenterProvider.get() on every invocation; whether that gives a new view model depends
   * on the provider passed in, which VideoComponent memoizes.
   */
  public static VideoFragment createFragment(
      VideoFragmentFactory.DeeplinkModule instance, Provider<VideoViewModel> presenterProvider) {
    return provideFragment(instance, presenterProvider.get());
  }

  public static VideoFragment provideFragment(
      VideoFragmentFactory.DeeplinkModule instance, VideoViewModel presenter) {
    return Preconditions.checkNotNull(
        instance.provideFragment(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No caching here: each call goes back to the module's provideFragment. VideoComponent adds the
   * DoubleCheck wrapper that makes the fragment single per component.
   */
  @Override
  public VideoFragment get() {
    return createFragment(component, presenterProvider);
  }
}
