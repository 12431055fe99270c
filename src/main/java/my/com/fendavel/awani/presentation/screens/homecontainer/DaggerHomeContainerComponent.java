package my.com.fendavel.awani.presentation.screens.homecontainer;

import dagger.internal.b_2;

import e.a.a;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.FeedViewCallback;
import my.com.fendavel.awani.component.AppComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.content.ContentRepository;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator;

/**
 * Wires the home container screen the same way HomeComponent wires the home screen. It adds a
 * sixth dependency, the WorkerCreator, which is passed to the view model.
 */
public final class DaggerHomeContainerComponent implements HomeContainerFragmentProvider.HomeContainerComponent {
  private SharedServiceProvider sharedServiceProvider;

  private ConfigRepositoryProvider configRepositoryProvider;

  private ContentRepositoryProvider contentRepositoryProvider;

  private NotificationRepositoryProvider notificationRepositoryProvider;

  private SettingsProvider settingsProvider;

  private WorkerCreatorProvider workerCreatorProvider;

  private a<HomeContainerViewModel> viewModelProvider;

  private a<HomeContainerFragment> fragmentProvider;

  /**
   * This constructor is reachable only through build(), so both builder fields have already been
   * passed to its checks.
   */
  private DaggerHomeContainerComponent(HomeContainerComponentBuilder builder) {
    initialize(builder);

  }

  /**
   * Entry point for wiring. Callers must set both the module and the AppComponent before calling
   * build().
   */
  public static HomeContainerComponentBuilder builder3() {
    return new HomeContainerComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final HomeContainerComponentBuilder builder) {
    this.sharedServiceProvider = new SharedServiceProvider(builder.appComponent);
    this.configRepositoryProvider = new ConfigRepositoryProvider(builder.appComponent);
    this.contentRepositoryProvider = new ContentRepositoryProvider(builder.appComponent);
    this.notificationRepositoryProvider = new NotificationRepositoryProvider(builder.appComponent);
    this.settingsProvider = new SettingsProvider(builder.appComponent);
    this.workerCreatorProvider = new WorkerCreatorProvider(builder.appComponent);
    // Here config comes before content, the reverse of HomeComponent. The order must match
    // HomeContainerViewModelFactory.create, not the home screen's factory.
    this.viewModelProvider = dagger.internal.a.a(
        HomeContainerViewModelFactory.create(builder.homeContainerModule, sharedServiceProvider,
            configRepositoryProvider, contentRepositoryProvider, notificationRepositoryProvider,
            settingsProvider, workerCreatorProvider));

    this.fragmentProvider = dagger.internal.a.a(
        HomeContainerFragmentFactory2.create(builder.homeContainerModule, viewModelProvider));
  }

  @Override
  public HomeContainerFragment getFragment() {
    // Each call goes through the fragment provider, which resolves the view model first.
    return fragmentProvider.get();
  }

  public static final class HomeContainerComponentBuilder {
    private HomeContainerFragmentProvider.HomeContainerModule homeContainerModule;

    private AppComponent appComponent;

    private HomeContainerComponentBuilder() {
    }

    /**
     * Both inputs are checked before construction because initialize reads them directly.
     */
    public HomeContainerFragmentProvider.HomeContainerComponent build() {
      b_2.a(homeContainerModule, HomeContainerFragmentProvider.HomeContainerModule.class);
      b_2.a(appComponent, AppComponent.class);
      return new DaggerHomeContainerComponent(this);
    }

    public HomeContainerComponentBuilder setHomeContainerModule(
        HomeContainerFragmentProvider.HomeContainerModule homeContainerModule) {
      this.homeContainerModule = b_2.b(homeContainerModule);
      return this;
    }

    public HomeContainerComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = b_2.b(appComponent);
      return this;
    }
  }

  /**
   * These adapters keep only the AppComponent and call its getter on each get(). The AppComponent
   * is therefore first queried when a view model is built, not when the component is.
   */
  private static class WorkerCreatorProvider implements a<WorkerCreator> {
    private final AppComponent appComponent;

    WorkerCreatorProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public WorkerCreator get() {
      return b_2.c(appComponent.getWorkerCreator(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the FeedViewCallback that getPlaybackHelper returns.
   */
  private static class SettingsProvider implements a<FeedViewCallback> {
    private final AppComponent appComponent;

    SettingsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FeedViewCallback get() {
      return b_2.c(appComponent.getPlaybackHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class NotificationRepositoryProvider implements a<NotificationRepository> {
    private final AppComponent appComponent;

    NotificationRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NotificationRepository get() {
      return b_2.c(appComponent.getNotificationRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ContentRepositoryProvider implements a<ContentRepository> {
    private final AppComponent appComponent;

    ContentRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ContentRepository get() {
      return b_2.c(appComponent.getContentRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConfigRepositoryProvider implements a<ConfigRepository> {
    private final AppComponent appComponent;

    ConfigRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConfigRepository get() {
      return b_2.c(appComponent.getConfigRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the SchedulerProvider that getResourceProvider returns.
   */
  private static class SharedServiceProvider implements a<SchedulerProvider> {
    private final AppComponent appComponent;

    SharedServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SchedulerProvider get() {
      return b_2.c(appComponent.getResourceProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
