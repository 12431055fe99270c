/*
 * Builds a HomeContainerFragment from a HomeContainerModule and an AwaniComponent. The builder
 * checks that both are set. Then initialize wraps six AwaniComponent getters in adapters, feeds
 * them to HomeContainerViewModelFactory, and feeds the memoized view model provider to
 * HomeContainerFragmentFactory2. Both providers are wrapped in DoubleCheck, so one component
 * instance yields at most one view model and one fragment, and getFragment returns that fragment
 * on every call. The AwaniComponent is first queried on the first getFragment call.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.FeedViewCallback;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.content.ContentRepository;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator;

public final class DaggerHomeContainerComponent implements HomeContainerFragmentFactory.HomeContainerComponent {
  /**
   * The adapter fields are read only inside initialize, where they are passed to the view model
   * factory.
   */
  private SharedServiceProvider sharedServiceProvider;

  private ConfigRepositoryProvider configRepositoryProvider;

  private ContentRepositoryProvider contentRepositoryProvider;

  private NotificationRepositoryProvider notificationRepositoryProvider;

  private SettingsProvider settingsProvider;

  private WorkerCreatorProvider workerCreatorProvider;

  /**
   * Memoized: the first get() calls the module's provideViewModel, and later calls return the
   * cached view model.
   */
  private Provider<HomeContainerViewModel> viewModelProvider;

  /**
   * Memoized fragment provider. Its first get() pulls the view model, so both objects are created
   * on the first getFragment call.
   */
  private Provider<HomeContainerFragment> fragmentProvider;

  private DaggerHomeContainerComponent(HomeContainerComponentBuilder builder) {
    // Only build() calls this constructor, after both builder requirements are checked, so
    // initialize never sees a null module or AwaniComponent.
    initialize(builder);

  }

  /**
   * Entry point for wiring. Callers must set both the module and the AwaniComponent before calling
   * build().
   */
  public static HomeContainerComponentBuilder builder3() {
    // Each call returns an independent builder; components built from separate builders share only
    // the objects passed into them.
    return new HomeContainerComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final HomeContainerComponentBuilder builder) {
    // Every adapter captures the same AwaniComponent reference, and none of them calls it here.
    this.sharedServiceProvider = new SharedServiceProvider(builder.appComponent);
    this.configRepositoryProvider = new ConfigRepositoryProvider(builder.appComponent);
    this.contentRepositoryProvider = new ContentRepositoryProvider(builder.appComponent);
    this.notificationRepositoryProvider = new NotificationRepositoryProvider(builder.appComponent);
    this.settingsProvider = new SettingsProvider(builder.appComponent);
    this.workerCreatorProvider = new WorkerCreatorProvider(builder.appComponent);
    // The arguments follow HomeContainerViewModelFactory.create's order: scheduler, config,
    // content, notification, settings, worker creator. This differs from HomeComponent, where
    // settings comes second, so wiring copied between the two must be reordered.
    this.viewModelProvider = dagger.internal.DoubleCheck.provider(
        HomeContainerViewModelFactory.create(builder.homeContainerModule, sharedServiceProvider,
            configRepositoryProvider, contentRepositoryProvider, notificationRepositoryProvider,
            settingsProvider, workerCreatorProvider));

    // Passing the memoized viewModelProvider means any fragment built here uses the single cached
    // view model.
    this.fragmentProvider = dagger.internal.DoubleCheck.provider(
        HomeContainerFragmentFactory2.create(builder.homeContainerModule, viewModelProvider));
  }

  @Override
  public HomeContainerFragment getFragment() {
    // The first call may throw NullPointerException if an AwaniComponent getter or a module method
    // returns null. Later calls return the cached fragment.
    return fragmentProvider.get();
  }

  public static final class HomeContainerComponentBuilder {
    private HomeContainerFragmentFactory.HomeContainerModule homeContainerModule;

    private AwaniComponent appComponent;

    private HomeContainerComponentBuilder() {
    }

    public HomeContainerFragmentFactory.HomeContainerComponent build() {
      // Throws IllegalStateException naming the missing type. The module is checked first, so a
      // builder with neither set reports the module.
      Preconditions.checkBuilderRequirement(homeContainerModule, HomeContainerFragmentFactory.HomeContainerModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AwaniComponent.class);
      return new DaggerHomeContainerComponent(this);
    }

    public HomeContainerComponentBuilder setHomeContainerModule(
        HomeContainerFragmentFactory.HomeContainerModule homeContainerModule) {
      // A null argument is rejected here with NullPointerException; calling this again replaces
      // the stored module.
      this.homeContainerModule = Preconditions.checkNotNull(homeContainerModule);
      return this;
    }

    public HomeContainerComponentBuilder setAppComponent(AwaniComponent appComponent) {
      // Same null check for the AwaniComponent; the last value set is the one every adapter
      // captures.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * These adapters keep only the AwaniComponent and call its getter on each get(). The AwaniComponent
   * is therefore first queried when a view model is built, not when the component is.
   */
  private static class WorkerCreatorProvider implements Provider<WorkerCreator> {
    private final AwaniComponent appComponent;

    WorkerCreatorProvider(AwaniComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public WorkerCreator get() {
      // A null from getWorkerCreator surfaces as NullPointerException when the view model is first
      // built.
      return Preconditions.checkNotNull(appComponent.getWorkerCreator(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SettingsProvider implements Provider<FeedViewCallback> {
    private final AwaniComponent appComponent;

    SettingsProvider(AwaniComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FeedViewCallback get() {
      // Reads getPlaybackHelper and supplies the result as the FeedViewCallback argument.
      return Preconditions.checkNotNull(appComponent.getPlaybackHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class NotificationRepositoryProvider implements Provider<NotificationRepository> {
    private final AwaniComponent appComponent;

    NotificationRepositoryProvider(AwaniComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NotificationRepository get() {
      return Preconditions.checkNotNull(appComponent.getNotificationRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ContentRepositoryProvider implements Provider<ContentRepository> {
    private final AwaniComponent appComponent;

    ContentRepositoryProvider(AwaniComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ContentRepository get() {
      return Preconditions.checkNotNull(appComponent.getContentRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConfigRepositoryProvider implements Provider<ConfigRepository> {
    private final AwaniComponent appComponent;

    ConfigRepositoryProvider(AwaniComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConfigRepository get() {
      return Preconditions.checkNotNull(appComponent.getConfigRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SharedServiceProvider implements Provider<SchedulerProvider> {
    private final AwaniComponent appComponent;

    SharedServiceProvider(AwaniComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SchedulerProvider get() {
      // Reads getResourceProvider and supplies the result as the SchedulerProvider argument.
      return Preconditions.checkNotNull(appComponent.getResourceProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
