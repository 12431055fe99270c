/*
 * Wires the video player screen. The builder collects a VideoPlayerModule and an AwaniComponent,
 * then initialize chains providers: the fragment is built from a view model, and the view model
 * from the scheduler and feed callback fetched from AwaniComponent. The view model and fragment
 * providers are wrapped in DoubleCheck, so one component instance creates at most one of each, and
 * videoPlayerFragment returns the same fragment on every call. The nested providers cache nothing
 * and query AwaniComponent on each get. They are reached only through the cached view model
 * provider, so that happens once.
 */
package my.com.fendavel.awani.presentation.screens.videoplayer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.analytics.FeedCallback;

public final class VideoPlayerComponentImpl implements VideoPlayerFactory.VideoPlayerComponent {
  private SharedContextProvider sharedContextProvider;

  private PlaybackServiceProvider playbackServiceProvider;

  private Provider<VideoPlayerViewModel> viewModelProvider;

  private Provider<VideoPlayerFragment> fragmentProvider;

  private VideoPlayerComponentImpl(VideoPlayerComponentBuilder videoPlayerComponentBuilder) {

    initialize(videoPlayerComponentBuilder);

  }



  public static VideoPlayerComponentBuilder VideoPlayerComponentBuilder() {
    return new VideoPlayerComponentBuilder();
  }

  public static final class VideoPlayerComponentBuilder {
    private VideoPlayerFactory.VideoPlayerModule videoPlayerModule;

    private AwaniComponent appComponent;

    private VideoPlayerComponentBuilder() {
    }

    public VideoPlayerFactory.VideoPlayerComponent build() {
      // build throws if either setter was never called. The setters already reject null, so a
      // skipped call is the only way to fail here.
      Preconditions.checkBuilderRequirement(videoPlayerModule, VideoPlayerFactory.VideoPlayerModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AwaniComponent.class);
      return new VideoPlayerComponentImpl(this);
    }

    public VideoPlayerComponentBuilder videoPlayerModule(
        VideoPlayerFactory.VideoPlayerModule videoPlayerModule) {
      this.videoPlayerModule = Preconditions.checkNotNull(videoPlayerModule);
      return this;
    }

    public VideoPlayerComponentBuilder appComponent(AwaniComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private void initialize(final VideoPlayerComponentBuilder videoPlayerComponentBuilder) {
    this.sharedContextProvider = new SharedContextProvider(videoPlayerComponentBuilder.appComponent);
    this.playbackServiceProvider = new PlaybackServiceProvider(videoPlayerComponentBuilder.appComponent);
    // viewModelProvider must be assigned before the next line captures it. Swapping the two lines
    // would hand a null provider to VideoPlayerFragmentFactory.
    this.viewModelProvider = dagger.internal.DoubleCheck.provider(VideoPlayerViewModelFactory.create(videoPlayerComponentBuilder.videoPlayerModule, sharedContextProvider, playbackServiceProvider));
    this.fragmentProvider = dagger.internal.DoubleCheck.provider(VideoPlayerFragmentFactory.create(videoPlayerComponentBuilder.videoPlayerModule, viewModelProvider));
  }

  @Override
  public VideoPlayerFragment videoPlayerFragment() {
    // The first call builds the view model and the fragment; later calls return that cached
    // fragment.
    return fragmentProvider.get();
  }

  private static class SharedContextProvider implements Provider<SchedulerProvider> {
    private final AwaniComponent awaniComponent;

    SharedContextProvider(AwaniComponent awaniComponent) {
      this.awaniComponent = awaniComponent;
    }

    @Override
    public SchedulerProvider get() {
      // A null from getResourceProvider throws here, with this message, instead of reaching the
      // view model.
      return Preconditions.checkNotNull(awaniComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PlaybackServiceProvider implements Provider<FeedCallback> {
    private final AwaniComponent awaniComponent;

    PlaybackServiceProvider(AwaniComponent awaniComponent) {
      this.awaniComponent = awaniComponent;
    }

    @Override
    public FeedCallback get() {
      // A null from getNetworkHelper fails here, before provideVM ever sees it.
      return Preconditions.checkNotNull(awaniComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
