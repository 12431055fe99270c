/*
 * Adapts VideoSearchModule.createFragment to the Provider interface so DaggerVideoSearchComponent
 * can wrap it in DoubleCheck. get fetches a view model and passes it to createFragment, and the
 * static methods run the same construction from either a provider or a ready view model.
 */
package my.com.fendavel.awani.presentation.screens.videosearch;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoSearchFragmentFactory implements Provider<VideoSearchFragment> {
  private final VideoSearchFragmentProvider.VideoSearchModule module;

  private final Provider<VideoSearchViewModel> viewModelProvider;

  public VideoSearchFragmentFactory(VideoSearchFragmentProvider.VideoSearchModule module,
      Provider<VideoSearchViewModel> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public VideoSearchFragment get() {
    return provideFragment(module, viewModelProvider);
  }

  public static VideoSearchFragmentFactory create(VideoSearchFragmentProvider.VideoSearchModule module,
      Provider<VideoSearchViewModel> viewModelProvider) {
    return new VideoSearchFragmentFactory(module, viewModelProvider);
  }

  public static VideoSearchFragment provideFragment(VideoSearchFragmentProvider.VideoSearchModule instance,
      Provider<VideoSearchViewModel> viewModelProvider) {
    // The view model is requested on every call. Reuse of one view model depends on the provider
    // being the component's cached one.
    return provideFragmentForViewModel(instance, viewModelProvider.get());
  }

  public static VideoSearchFragment provideFragmentForViewModel(VideoSearchFragmentProvider.VideoSearchModule instance, VideoSearchViewModel viewModel) {
    // A null from createFragment throws with this message instead of being returned.
    return Preconditions.checkNotNull(instance.createFragment(viewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
