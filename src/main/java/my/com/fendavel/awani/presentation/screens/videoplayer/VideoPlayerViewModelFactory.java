/*
 * Adapts VideoPlayerModule.provideVM to the Provider interface. get pulls a SchedulerProvider and
 * a FeedCallback from the two providers, passes both to provideVM and throws on a null result.
 * VideoPlayerComponentImpl builds this through create and wraps it in DoubleCheck, which keeps
 * repeated get calls from building new view models.
 */
package my.com.fendavel.awani.presentation.screens.videoplayer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.FeedCallback;

public final class VideoPlayerViewModelFactory implements Provider<VideoPlayerViewModel> {
  private final VideoPlayerFactory.VideoPlayerModule module;

  /**
   * Not cached here; each provideViewModel call asks it again, so any caching depends on the
   * provider passed in.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Also read on each provideViewModel call. In VideoPlayerComponentImpl, each read goes straight
   * to AwaniComponent.getNetworkHelper.
   */
  private final Provider<FeedCallback> feedCallbackProvider;

  public VideoPlayerViewModelFactory(VideoPlayerFactory.VideoPlayerModule module,
      Provider<SchedulerProvider> schedulerProvider, Provider<FeedCallback> feedCallbackProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.feedCallbackProvider = feedCallbackProvider;
  }

  @Override
  public VideoPlayerViewModel get() {
    return provideViewModel(module, schedulerProvider, feedCallbackProvider);
  }

  public static VideoPlayerViewModelFactory create(VideoPlayerFactory.VideoPlayerModule module,
      Provider<SchedulerProvider> schedulerProvider, Provider<FeedCallback> feedCallbackProvider) {
    return new VideoPlayerViewModelFactory(module, schedulerProvider, feedCallbackProvider);
  }

  public static VideoPlayerViewModel provideViewModel(VideoPlayerFactory.VideoPlayerModule instance,
      Provider<SchedulerProvider> schedulerProvider, Provider<FeedCallback> feedCallbackProvider) {
    // Arguments evaluate left to right: the scheduler is fetched before the feed callback, then
    // both go to provideVM.
    return provideViewModelFor(instance, schedulerProvider.get(), feedCallbackProvider.get());
  }

  public static VideoPlayerViewModel provideViewModelFor(VideoPlayerFactory.VideoPlayerModule instance, SchedulerProvider schedulerProvider, FeedCallback feedCallback) {
    // Throws with this message if provideVM returns null, so callers never receive a null view
    // model.
    return Preconditions.checkNotNull(instance.provideVM(schedulerProvider, feedCallback), "Cannot return null from a non-@Nullable @Provides method");
  }
}
