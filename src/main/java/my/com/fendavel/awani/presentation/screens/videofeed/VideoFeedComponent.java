/*
 * Builds the video feed screen's objects from a VideoFeedModule and an AwaniComponent set on its
 * Builder. initialize() creates six providers that read scheduler, config, content, notification,
 * feed callback and logger dependencies from the AwaniComponent. It gives them to
 * VideoFeedPresenterFactory and gives the resulting VideoFeedContract provider to
 * VideoFeedFragmentFactory2. Presenter and fragment providers are memoized with DoubleCheck, so
 * createFragment() builds one fragment and one presenter on its first call and returns that same
 * fragment afterwards. No AwaniComponent method runs before that first call.
 */
package my.com.fendavel.awani.presentation.screens.videofeed;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.services.logger.LoggerService;
import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.FeedCallback;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.content.ContentRepository;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;

/**
 * Each instance has its own cache; a new VideoFeedComponent yields a new fragment and presenter.
 */
public final class VideoFeedComponent implements VideoFeedFragmentFactory.VideoFeedComponent {
  /**
   * These lookup providers keep no cache: each get() calls the AwaniComponent again and throws
   * NullPointerException on a null result.
   */
  private SharedStoreProvider sharedStoreProvider;

  private ConfigRepositoryProvider configProvider;

  private ContentRepositoryProvider contentProvider;

  private NotificationRepositoryProvider notificationProvider;

  private FeedSettingsProvider settingsProvider;

  private SharedServiceProvider sharedServiceProvider;

  /**
   * Memoized; holds the VideoFeedContract returned by the module's createViewModel, shared by the
   * fragment built through fragmentProvider.
   */
  private Provider<VideoFeedContract> presenterProvider;

  private Provider<VideoFeedFragment> fragmentProvider;

  /**
   * Private, so instances come only from Builder.build() after both inputs are checked.
   */
  private VideoFeedComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Order matters because each create() captures provider references when called. All six lookup
    // providers must be set before the presenter factory, and presenterProvider before the
    // fragment factory, or the factories would hold nulls.
    this.sharedStoreProvider = new SharedStoreProvider(builder.component);
    this.configProvider = new ConfigRepositoryProvider(builder.component);
    this.contentProvider = new ContentRepositoryProvider(builder.component);
    this.notificationProvider = new NotificationRepositoryProvider(builder.component);
    this.settingsProvider = new FeedSettingsProvider(builder.component);
    this.sharedServiceProvider = new SharedServiceProvider(builder.component);
    this.presenterProvider =
        DoubleCheck.provider(VideoFeedPresenterFactory.create(
            builder.module,
            sharedStoreProvider,
            configProvider,
            contentProvider,
            notificationProvider,
            settingsProvider,
            sharedServiceProvider));

    // DoubleCheck makes the first createFragment() build the fragment and later calls return that
    // same instance.
    this.fragmentProvider =
        DoubleCheck.provider(VideoFeedFragmentFactory2.create(builder.module, presenterProvider));
  }

  /**
   * The first call runs fragment factory, presenter provider, the six lookups, the module's
   * createViewModel and createFragment in turn. A null anywhere along that chain surfaces as a
   * NullPointerException.
   */
  @Override
  public VideoFeedFragment createFragment() {
    return fragmentProvider.get();
  }

  private static final class SharedStoreProvider implements Provider<SchedulerProvider> {
    private final AwaniComponent component;

    SharedStoreProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public SchedulerProvider get() {
      return Preconditions.checkNotNull(
          component.getResourceProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class ConfigRepositoryProvider implements Provider<ConfigRepository> {
    private final AwaniComponent component;

    ConfigRepositoryProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public ConfigRepository get() {
      return Preconditions.checkNotNull(
          component.getConfigRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class ContentRepositoryProvider implements Provider<ContentRepository> {
    private final AwaniComponent component;

    ContentRepositoryProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public ContentRepository get() {
      return Preconditions.checkNotNull(
          component.getContentRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class NotificationRepositoryProvider
      implements Provider<NotificationRepository> {
    private final AwaniComponent component;

    NotificationRepositoryProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public NotificationRepository get() {
      return Preconditions.checkNotNull(
          component.getNotificationRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the FeedCallback from component.getNetworkHelper(); the presenter factory receives it
   * as its settings argument.
   */
  private static final class FeedSettingsProvider implements Provider<FeedCallback> {
    private final AwaniComponent component;

    FeedSettingsProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public FeedCallback get() {
      return Preconditions.checkNotNull(
          component.getNetworkHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the LoggerService from component.getTrackingHelper(), null-checked like the other
   * lookups.
   */
  private static final class SharedServiceProvider implements Provider<LoggerService> {
    private final AwaniComponent component;

    SharedServiceProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public LoggerService get() {
      return Preconditions.checkNotNull(
          component.getTrackingHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private VideoFeedFragmentFactory.VideoFeedModule module;

    private AwaniComponent component;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the missing type when setModule or setComponent was not
     * called.
     */
    public VideoFeedFragmentFactory.VideoFeedComponent build() {
      Preconditions.checkBuilderRequirement(module, VideoFeedFragmentFactory.VideoFeedModule.class);
      Preconditions.checkBuilderRequirement(component, AwaniComponent.class);
      return new VideoFeedComponent(this);
    }

    public Builder setModule(VideoFeedFragmentFactory.VideoFeedModule module) {
      // Null is rejected at once with NullPointerException instead of at build().
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setComponent(AwaniComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }
}
