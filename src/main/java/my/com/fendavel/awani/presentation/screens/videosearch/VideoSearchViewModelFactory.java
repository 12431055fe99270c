/*
 * Adapts VideoSearchModule.createViewModel to the Provider interface. get reads one value from
 * each of four providers (scheduler, content repository, config repository and ArticleCallback),
 * passes them to createViewModel and throws if it returns null. DaggerVideoSearchComponent builds
 * this through create and wraps it in DoubleCheck, so under that component the four providers are
 * read once. The static methods let the same construction run either from providers or from ready
 * values.
 */
package my.com.fendavel.awani.presentation.screens.videosearch;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.content.ContentRepository;
import my.com.fendavel.awani.analytics.ArticleCallback;

public final class VideoSearchViewModelFactory implements Provider<VideoSearchViewModel> {
  private final VideoSearchFragmentProvider.VideoSearchModule module;

  /**
   * Like the other three provider fields, this is read fresh on each provideViewModel call;
   * nothing is stored.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ArticleCallback> articleCallbackProvider;

  public VideoSearchViewModelFactory(VideoSearchFragmentProvider.VideoSearchModule module,
      Provider<SchedulerProvider> schedulerProvider, Provider<ContentRepository> contentRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ArticleCallback> articleCallbackProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.articleCallbackProvider = articleCallbackProvider;
  }

  @Override
  public VideoSearchViewModel get() {
    return provideViewModel(module, schedulerProvider, contentRepositoryProvider, configRepositoryProvider, articleCallbackProvider);
  }

  public static VideoSearchViewModelFactory create(VideoSearchFragmentProvider.VideoSearchModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ArticleCallback> articleCallbackProvider) {
    return new VideoSearchViewModelFactory(module, schedulerProvider, contentRepositoryProvider, configRepositoryProvider, articleCallbackProvider);
  }

  public static VideoSearchViewModel provideViewModel(VideoSearchFragmentProvider.VideoSearchModule instance,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ArticleCallback> articleCallbackProvider) {
    // Arguments evaluate left to right, so the scheduler is fetched first and the ArticleCallback
    // last. If one get throws, the providers after it are never called and createViewModel does
    // not run.
    return provideViewModelFor(instance, schedulerProvider.get(), contentRepositoryProvider.get(), configRepositoryProvider.get(), articleCallbackProvider.get());
  }

  public static VideoSearchViewModel provideViewModelFor(VideoSearchFragmentProvider.VideoSearchModule instance, SchedulerProvider schedulerProvider, ContentRepository contentRepository, ConfigRepository configRepository, ArticleCallback articleCallback) {
    // A null from createViewModel throws with this message, so callers never receive a null view
    // model.
    return Preconditions.checkNotNull(instance.createViewModel(schedulerProvider, contentRepository, configRepository, articleCallback), "Cannot return null from a non-@Nullable @Provides method");
  }
}
