package my.com.fendavel.awani.presentation.screens.home;

import dagger.internal.b_2;

import e.a.a;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.FeedViewCallback;
import my.com.fendavel.awani.component.AppComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.content.ContentRepository;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;

/**
 * Wires the home screen. Five adapters read shared dependencies from the AppComponent and feed the
 * view model factory, which in turn feeds the fragment factory.
 */
public final class HomeComponent implements HomeFragmentProvider.HomeFragmentSubcomponent {
  private SharedServiceProvider sharedServiceProvider;

  private SettingsProvider settingsProvider;

  private ContentRepositoryProvider contentRepositoryProvider;

  private ConfigRepositoryProvider configRepositoryProvider;

  private NotificationRepositoryProvider notificationRepositoryProvider;

  private a<HomeViewModel> viewModelProvider;

  private a<HomeFragment> fragmentProvider;

  /**
   * This constructor is reachable only through build(), so both the module and the AppComponent
   * have already been passed to its checks.
   */
  private HomeComponent(HomeComponentBuilder builder) {
    initialize(builder);

  }

  public static HomeComponentBuilder builder() {
    return new HomeComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final HomeComponentBuilder builder) {
    this.sharedServiceProvider = new SharedServiceProvider(builder.appComponent);
    this.settingsProvider = new SettingsProvider(builder.appComponent);
    this.contentRepositoryProvider = new ContentRepositoryProvider(builder.appComponent);
    this.configRepositoryProvider = new ConfigRepositoryProvider(builder.appComponent);
    this.notificationRepositoryProvider = new NotificationRepositoryProvider(builder.appComponent);
    // Arguments follow the parameter order of HomeViewModelFactory.create. Each dependency goes in
    // as a provider, so the AppComponent is not queried until a view model is needed.
    this.viewModelProvider = dagger.internal.a.a(HomeViewModelFactory.create(builder.homeModule, sharedServiceProvider, settingsProvider, contentRepositoryProvider, configRepositoryProvider, notificationRepositoryProvider));
    this.fragmentProvider = dagger.internal.a.a(HomeFragmentFactory.create(builder.homeModule, viewModelProvider));
  }

  @Override
  public HomeFragment createFragment() {
    // Getting the fragment first resolves the view model through the chain set up in initialize.
    return fragmentProvider.get();
  }

  public static final class HomeComponentBuilder {
    private HomeFragmentProvider.HomeFragmentModule homeModule;

    private AppComponent appComponent;

    private HomeComponentBuilder() {
    }

    public HomeFragmentProvider.HomeFragmentSubcomponent build() {
      // Both inputs are checked here because initialize reads them without any further check.
      b_2.a(homeModule, HomeFragmentProvider.HomeFragmentModule.class);
      b_2.a(appComponent, AppComponent.class);
      return new HomeComponent(this);
    }

    public HomeComponentBuilder setHomeModule(HomeFragmentProvider.HomeFragmentModule homeModule) {
      this.homeModule = b_2.b(homeModule);
      return this;
    }

    public HomeComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = b_2.b(appComponent);
      return this;
    }
  }

  /**
   * Each adapter below keeps only the AppComponent and calls its getter on every get(), so nothing
   * is read when the component is built.
   */
  private static class NotificationRepositoryProvider implements a<NotificationRepository> {
    private final AppComponent appComponent;

    NotificationRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NotificationRepository get() {
      return b_2.c(appComponent.getNotificationRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConfigRepositoryProvider implements a<ConfigRepository> {
    private final AppComponent appComponent;

    ConfigRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConfigRepository get() {
      return b_2.c(appComponent.getConfigRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ContentRepositoryProvider implements a<ContentRepository> {
    private final AppComponent appComponent;

    ContentRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ContentRepository get() {
      return b_2.c(appComponent.getContentRepository(), "Cannot return null from a non-@Nullable component method");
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
      return b_2.c(appComponent.getPlaybackHelper(), "Cannot return null from a non-@Nullable component method");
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
      return b_2.c(appComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
