package my.com.fendavel.awani.presentation.screens.videoplayer;

import dagger.internal.Preconditions;

import e.a.a;

/**
 * Each get() asks viewModelProvider for a view model and hands it to the module's createFragment.
 */
public final class VideoPlayerFragmentFactory implements a<VideoPlayerFragment> {
  private final VideoPlayerFactory.VideoPlayerModule module;

  private final a<VideoPlayerViewModel> viewModelProvider;

  public VideoPlayerFragmentFactory(VideoPlayerFactory.VideoPlayerModule module,
      a<VideoPlayerViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public VideoPlayerFragment get() {
    return provideFragment(module, viewModelProvider);
  }

  public static VideoPlayerFragmentFactory create(VideoPlayerFactory.VideoPlayerModule module,
      a<VideoPlayerViewModel> viewModelProvider) {
    return new VideoPlayerFragmentFactory(module, viewModelProvider);
  }

  public static VideoPlayerFragment provideFragment(VideoPlayerFactory.VideoPlayerModule instance,
      a<VideoPlayerViewModel> viewModelProvider) {
    // The view model is fetched before the module is called, so a failure there surfaces first.
    return provideFragmentForViewModel(instance, viewModelProvider.get());
  }

  public static VideoPlayerFragment provideFragmentForViewModel(VideoPlayerFactory.VideoPlayerModule instance, VideoPlayerViewModel viewModel) {
    // A null fragment from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.createFragment(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
