package my.com.fendavel.awani.presentation.screens.videosearch;

import dagger.internal.Preconditions;

import e.a.a;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.content.ContentRepository;
import my.com.fendavel.awani.analytics.ArticleCallback;

/**
 * Builds a SearchViewModel from four providers. They are read on every get(), not captured as
 * values at construction.
 */
public final class VideoSearchViewModelFactory implements a<SearchViewModel> {
  private final VideoSearchFactory.VideoSearchModule module;

  private final a<SchedulerProvider> schedulerProvider;

  private final a<ContentRepository> contentRepositoryProvider;

  private final a<ConfigRepository> configRepositoryProvider;

  private final a<ArticleCallback> articleCallbackProvider;

  public VideoSearchViewModelFactory(VideoSearchFactory.VideoSearchModule module,
      a<SchedulerProvider> schedulerProvider, a<ContentRepository> contentRepositoryProvider,
      a<ConfigRepository> configRepositoryProvider,
      a<ArticleCallback> articleCallbackProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.articleCallbackProvider = articleCallbackProvider;
  }

  @Override
  public SearchViewModel get() {
    return provideViewModel(module, schedulerProvider, contentRepositoryProvider, configRepositoryProvider, articleCallbackProvider);
  }

  public static VideoSearchViewModelFactory create(VideoSearchFactory.VideoSearchModule module,
      a<SchedulerProvider> schedulerProvider,
      a<ContentRepository> contentRepositoryProvider,
      a<ConfigRepository> configRepositoryProvider,
      a<ArticleCallback> articleCallbackProvider) {
    return new VideoSearchViewModelFactory(module, schedulerProvider, contentRepositoryProvider, configRepositoryProvider, articleCallbackProvider);
  }

  public static SearchViewModel provideViewModel(VideoSearchFactory.VideoSearchModule instance,
      a<SchedulerProvider> schedulerProvider,
      a<ContentRepository> contentRepositoryProvider,
      a<ConfigRepository> configRepositoryProvider,
      a<ArticleCallback> articleCallbackProvider) {
    // Dependencies are fetched left to right: scheduler, content, config, then article callback.
    // The first provider that throws stops the rest from being asked.
    return provideViewModelFor(instance, schedulerProvider.get(), contentRepositoryProvider.get(), configRepositoryProvider.get(), articleCallbackProvider.get());
  }

  public static SearchViewModel provideViewModelFor(VideoSearchFactory.VideoSearchModule instance, SchedulerProvider schedulerProvider, ContentRepository contentRepository, ConfigRepository configRepository, ArticleCallback articleCallback) {
    // A null view model from the module throws NullPointerException here rather than reaching the
    // fragment.
    return Preconditions.checkNotNull(instance.createViewModel(schedulerProvider, contentRepository, configRepository, articleCallback), "Cannot return null from a non-@Nullable @Provides method");
  }
}
