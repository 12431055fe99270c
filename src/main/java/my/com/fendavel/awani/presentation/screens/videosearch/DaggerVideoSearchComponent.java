/*
 * Wires the video search screen. The builder collects a VideoSearchModule and an AwaniComponent.
 * initialize then makes four uncached providers that each query AwaniComponent, feeds them into a
 * DoubleCheck-wrapped view model provider, and feeds that into a DoubleCheck-wrapped fragment
 * provider. fragment therefore builds the view model and fragment on its first call and returns
 * the same fragment afterwards, for as long as this component instance lives. Because the uncached
 * providers are reached only through the cached view model provider, each AwaniComponent getter
 * runs once per component instance, unless the view model construction throws and is retried.
 */
package my.com.fendavel.awani.presentation.screens.videosearch;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.content.ContentRepository;
import my.com.fendavel.awani.analytics.ArticleCallback;

public final class DaggerVideoSearchComponent implements VideoSearchFragmentProvider.VideoSearchSubcomponent {
  private SharedContextProvider sharedContextProvider;

  private ContentRepositoryProvider contentRepositoryProvider;

  private ConfigRepositoryProvider configRepositoryProvider;

  private SearchServiceProvider searchServiceProvider;

  private Provider<VideoSearchViewModel> searchViewModelProvider;

  private Provider<VideoSearchFragment> fragmentProvider;

  private DaggerVideoSearchComponent(VideoSearchComponentBuilder videoSearchComponentBuilder) {

    initialize(videoSearchComponentBuilder);

  }



  /**
   * Returns a fresh builder; both videoSearchModule and appComponent must be set on it before
   * build.
   */
  public static VideoSearchComponentBuilder builder() {
    return new VideoSearchComponentBuilder();
  }

  public static final class VideoSearchComponentBuilder {
    private VideoSearchFragmentProvider.VideoSearchModule videoSearchModule;

    private AwaniComponent appComponent;

    private VideoSearchComponentBuilder() {
    }

    public VideoSearchFragmentProvider.VideoSearchSubcomponent build() {
      // Throws if videoSearchModule was never set; the setter itself already rejects null.
      Preconditions.checkBuilderRequirement(videoSearchModule, VideoSearchFragmentProvider.VideoSearchModule.class);
      // Throws in the same way if appComponent was never set.
      Preconditions.checkBuilderRequirement(appComponent, AwaniComponent.class);
      return new DaggerVideoSearchComponent(this);
    }

    public VideoSearchComponentBuilder videoSearchModule(VideoSearchFragmentProvider.VideoSearchModule videoSearchModule) {
      this.videoSearchModule = Preconditions.checkNotNull(videoSearchModule);
      return this;
    }

    public VideoSearchComponentBuilder appComponent(AwaniComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private void initialize(final VideoSearchComponentBuilder videoSearchComponentBuilder) {
    // The four leaf providers must exist before the next statements capture them. Each one keeps
    // only the AwaniComponent reference.
    this.sharedContextProvider = new SharedContextProvider(videoSearchComponentBuilder.appComponent);
    this.contentRepositoryProvider = new ContentRepositoryProvider(videoSearchComponentBuilder.appComponent);
    this.configRepositoryProvider = new ConfigRepositoryProvider(videoSearchComponentBuilder.appComponent);
    this.searchServiceProvider = new SearchServiceProvider(videoSearchComponentBuilder.appComponent);
    // The arguments go in the order create declares: scheduler, content repository, config
    // repository, ArticleCallback. The four Provider types differ, so a swapped argument would not
    // compile.
    this.searchViewModelProvider = dagger.internal.DoubleCheck.provider(VideoSearchViewModelFactory.create(videoSearchComponentBuilder.videoSearchModule, sharedContextProvider, contentRepositoryProvider, configRepositoryProvider, searchServiceProvider));
    // Must follow the previous line, because it captures searchViewModelProvider; in the reverse
    // order it would capture null.
    this.fragmentProvider = dagger.internal.DoubleCheck.provider(VideoSearchFragmentFactory.create(videoSearchComponentBuilder.videoSearchModule, searchViewModelProvider));
  }

  @Override
  public VideoSearchFragment fragment() {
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
      // Called again on each get. A null from getResourceProvider throws here with this message.
      return Preconditions.checkNotNull(awaniComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ContentRepositoryProvider implements Provider<ContentRepository> {
    private final AwaniComponent awaniComponent;

    ContentRepositoryProvider(AwaniComponent awaniComponent) {
      this.awaniComponent = awaniComponent;
    }

    @Override
    public ContentRepository get() {
      // A null from getContentRepository throws here rather than reaching createViewModel.
      return Preconditions.checkNotNull(awaniComponent.getContentRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConfigRepositoryProvider implements Provider<ConfigRepository> {
    private final AwaniComponent awaniComponent;

    ConfigRepositoryProvider(AwaniComponent awaniComponent) {
      this.awaniComponent = awaniComponent;
    }

    @Override
    public ConfigRepository get() {
      // A null from getConfigRepository throws here rather than reaching createViewModel.
      return Preconditions.checkNotNull(awaniComponent.getConfigRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SearchServiceProvider implements Provider<ArticleCallback> {
    private final AwaniComponent awaniComponent;

    SearchServiceProvider(AwaniComponent awaniComponent) {
      this.awaniComponent = awaniComponent;
    }

    @Override
    public ArticleCallback get() {
      // Supplies the ArticleCallback slot from getSessionHelper; a null result throws here.
      return Preconditions.checkNotNull(awaniComponent.getSessionHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
