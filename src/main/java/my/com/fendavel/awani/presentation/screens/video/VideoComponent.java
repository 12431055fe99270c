/*
 * Builds the video screen's objects from a DeeplinkModule and an AwaniComponent set on the
 * Builder. initialize() creates six providers that read their dependencies from the
 * AwaniComponent, hands them to VideoPresenterFactory, and hands the resulting view-model provider
 * to VideoFragmentFactory2. Dagger's DoubleCheck wraps both the presenter provider and the
 * fragment provider. As a result, the first provideFragment() call builds one VideoViewModel and
 * one VideoFragment, and every later call returns that same fragment. No AwaniComponent method
 * runs before that first call, because initialize() only stores references.
 */
package my.com.fendavel.awani.presentation.screens.video;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.services.logger.LoggerService;
import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.VideoCallback;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.content.ContentRepository;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;

/**
 * Each instance keeps its own cache, so two VideoComponent instances built from the same inputs
 * give two distinct fragments and view models.
 */
public final class VideoComponent implements VideoFragmentFactory.VideoComponent {
  /**
   * These lookup providers keep no cache: each get() calls the AwaniComponent again and throws
   * NullPointerException if the getter returns null.
   */
  private SharedStoreProvider sharedStoreProvider;

  private ConfigRepositoryProvider configProvider;

  private ContentRepositoryProvider contentProvider;

  private NotificationRepositoryProvider notificationProvider;

  private SettingsProvider settingsProvider;

  private SharedServiceProvider sharedServiceProvider;

  /**
   * Memoized by DoubleCheck, so the fragment built through fragmentProvider receives the single
   * VideoViewModel of this component.
   */
  private Provider<VideoViewModel> presenterProvider;

  private Provider<VideoFragment> fragmentProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that module
   * and component are set.
   */
  private VideoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // These wrappers only keep the component reference; the AwaniComponent is not called until one
    // of their get() methods runs.
    this.sharedStoreProvider = new SharedStoreProvider(builder.component);
    this.configProvider = new ConfigRepositoryProvider(builder.component);
    this.contentProvider = new ContentRepositoryProvider(builder.component);
    this.notificationProvider = new NotificationRepositoryProvider(builder.component);
    this.settingsProvider = new SettingsProvider(builder.component);
    this.sharedServiceProvider = new SharedServiceProvider(builder.component);
    // Order matters because create() captures provider references as they are at that moment.
    // Every lookup provider must be assigned above before this line, and presenterProvider must be
    // set before the fragment factory is built. Otherwise the factories would hold null providers.
    this.presenterProvider =
        DoubleCheck.provider(
            VideoPresenterFactory.create(builder.module, sharedStoreProvider, configProvider, contentProvider, notificationProvider, settingsProvider, sharedServiceProvider));

    // With DoubleCheck, the first provideFragment() builds the fragment and every later call
    // returns that same instance.
    this.fragmentProvider =
        DoubleCheck.provider(VideoFragmentFactory2.create(builder.module, presenterProvider));
  }

  /**
   * The first call runs the whole chain: fragment factory, presenter provider, six component
   * lookups, the module's provideViewModel, then the module's provideFragment. A null from any
   * component getter or module method surfaces here as a NullPointerException.
   */
  @Override
  public VideoFragment provideFragment() {
    return fragmentProvider.get();
  }

  /**
   * Supplies the SchedulerProvider from component.getResourceProvider();
   * Preconditions.checkNotNull throws NullPointerException with the given message when that getter
   * returns null.
   */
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
   * Supplies the VideoCallback passed to the view model, taken from component.getAdHelper() with
   * the same null check.
   */
  private static final class SettingsProvider implements Provider<VideoCallback> {
    private final AwaniComponent component;

    SettingsProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public VideoCallback get() {
      return Preconditions.checkNotNull(
          component.getAdHelper(), "Cannot return null from a non-@Nullable component method");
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

  /**
   * Both setters must be called before build(); the order between them does not matter.
   */
  public static final class Builder {
    private VideoFragmentFactory.DeeplinkModule module;

    private AwaniComponent component;

    private Builder() {}

    public VideoFragmentFactory.VideoComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing type if its setter
      // was never called.
      Preconditions.checkBuilderRequirement(module, VideoFragmentFactory.DeeplinkModule.class);
      Preconditions.checkBuilderRequirement(component, AwaniComponent.class);
      return new VideoComponent(this);
    }

    public VideoComponent.Builder setModule(VideoFragmentFactory.DeeplinkModule module) {
      // A null argument fails here with NullPointerException rather than later in build().
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public VideoComponent.Builder setComponent(AwaniComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }
}
