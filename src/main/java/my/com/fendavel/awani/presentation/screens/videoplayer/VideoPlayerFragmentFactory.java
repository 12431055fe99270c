/*
 * Adapts VideoPlayerModule.providePresentation to the Provider interface so
 * VideoPlayerComponentImpl can wrap it in DoubleCheck. The static methods run the same
 * construction from either a provider or a ready view model.
 */
package my.com.fendavel.awani.presentation.screens.videoplayer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks viewModelProvider for a view model and hands it to the module's providePresentation.
 */
public final class VideoPlayerFragmentFactory implements Provider<VideoPlayerFragment> {
  private final VideoPlayerFactory.VideoPlayerModule module;

  private final Provider<VideoPlayerViewModel> viewModelProvider;

  public VideoPlayerFragmentFactory(VideoPlayerFactory.VideoPlayerModule module,
      Provider<VideoPlayerViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public VideoPlayerFragment get() {
    return provideFragment(module, viewModelProvider);
  }

  public static VideoPlayerFragmentFactory create(VideoPlayerFactory.VideoPlayerModule module,
      Provider<VideoPlayerViewModel> viewModelProvider) {
    return new VideoPlayerFragmentFactory(module, viewModelProvider);
  }

  public static VideoPlayerFragment provideFragment(VideoPlayerFactory.VideoPlayerModule instance,
      Provider<VideoPlayerViewModel> viewModelProvider) {
    // get runs on every call here. With the component's DoubleCheck-wrapped provider, repeated
    // calls reuse one view model.
    return provideFragmentForViewModel(instance, viewModelProvider.get());
  }

  public static VideoPlayerFragment provideFragmentForViewModel(VideoPlayerFactory.VideoPlayerModule instance, VideoPlayerViewModel viewModel) {
    // A null from providePresentation throws a NullPointerException with this message instead of
    // being returned to the component.
    return Preconditions.checkNotNull(instance.providePresentation(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
