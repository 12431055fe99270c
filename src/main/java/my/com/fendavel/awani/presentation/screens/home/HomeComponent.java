/*
 * Builds a home screen fragment from an AwaniComponent and a HomeFragmentModule. The builder
 * checks that both are set. Then initialize creates one adapter per AwaniComponent getter, hands
 * them to HomeViewModelFactory, and hands the resulting view model provider to
 * HomeFragmentFactory. Both factories are wrapped in DoubleCheck, so one component instance yields
 * at most one view model and one fragment, and createFragment returns that same fragment on every
 * call. Nothing is read from the AwaniComponent until createFragment is first called.
 */
package my.com.fendavel.awani.presentation.screens.home;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.FeedViewCallback;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.content.ContentRepository;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;

/**
 * Wires the home screen. Five adapters read shared dependencies from the AwaniComponent and feed the
 * view model factory, which in turn feeds the fragment factory.
 */
public final class HomeComponent implements HomeFragmentProvider.HomeFragmentComponent {
  /**
   * The adapter fields are read only inside initialize, where they are handed to the view model
   * factory.
   */
  private SharedServiceProvider sharedServiceProvider;

  private SettingsProvider settingsProvider;

  private ContentRepositoryProvider contentRepositoryProvider;

  private ConfigRepositoryProvider configRepositoryProvider;

  private NotificationRepositoryProvider notificationRepositoryProvider;

  /**
   * Memoized by DoubleCheck: the first get() builds the view model through the module, and later
   * calls return that same instance.
   */
  private Provider<HomeViewModel> viewModelProvider;

  /**
   * Memoized wrapper over HomeFragmentFactory. Its first get() also makes the first
   * viewModelProvider.get() call, so the fragment and the view model are created together on
   * demand.
   */
  private Provider<HomeFragment> fragmentProvider;

  /**
   * This constructor is reachable only through build(), so both the module and the AwaniComponent
   * have already been passed to its checks.
   */
  private HomeComponent(HomeComponentBuilder builder) {
    initialize(builder);

  }

  /**
   * Returns a fresh builder with neither the module nor the AwaniComponent set; build() fails
   * until both setters have been called.
   */
  public static HomeComponentBuilder builder() {
    return new HomeComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final HomeComponentBuilder builder) {
    // Every adapter captures the same AwaniComponent reference from the builder, and none of them
    // calls it here.
    this.sharedServiceProvider = new SharedServiceProvider(builder.appComponent);
    this.settingsProvider = new SettingsProvider(builder.appComponent);
    this.contentRepositoryProvider = new ContentRepositoryProvider(builder.appComponent);
    this.configRepositoryProvider = new ConfigRepositoryProvider(builder.appComponent);
    this.notificationRepositoryProvider = new NotificationRepositoryProvider(builder.appComponent);
    // Arguments follow the parameter order of HomeViewModelFactory.create. Each dependency goes in
    // as a provider, so the AwaniComponent is not queried until a view model is needed.
    this.viewModelProvider = dagger.internal.DoubleCheck.provider(HomeViewModelFactory.create(builder.homeModule, sharedServiceProvider, settingsProvider, contentRepositoryProvider, configRepositoryProvider, notificationRepositoryProvider));
    // The fragment factory receives the memoized view model provider, not the raw factory, so any
    // fragment built here reuses this component's single view model.
    this.fragmentProvider = dagger.internal.DoubleCheck.provider(HomeFragmentFactory.create(builder.homeModule, viewModelProvider));
  }

  @Override
  public HomeFragment createFragment() {
    // The first call may throw NullPointerException if an AwaniComponent getter or a module method
    // returns null. Later calls return the cached fragment without reaching the module.
    return fragmentProvider.get();
  }

  public static final class HomeComponentBuilder {
    private HomeFragmentProvider.HomeFragmentModule homeModule;

    private AwaniComponent appComponent;

    private HomeComponentBuilder() {
    }

    /**
     * Throws IllegalStateException naming the missing type if a setter was not called. The module
     * is checked first, so a builder with neither set reports the module.
     */
    public HomeFragmentProvider.HomeFragmentComponent build() {
      Preconditions.checkBuilderRequirement(homeModule, HomeFragmentProvider.HomeFragmentModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AwaniComponent.class);
      return new HomeComponent(this);
    }

    public HomeComponentBuilder setHomeModule(HomeFragmentProvider.HomeFragmentModule homeModule) {
      // A null argument is rejected here with NullPointerException, so build() can fail only for a
      // setter that was never called. Calling this again replaces the stored module.
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }

    public HomeComponentBuilder setAppComponent(AwaniComponent appComponent) {
      // Same null check for the AwaniComponent; the last value set is the one every adapter
      // captures.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each adapter below keeps only the AwaniComponent and calls its getter on every get(), so nothing
   * is read when the component is built.
   */
  private static class NotificationRepositoryProvider implements Provider<NotificationRepository> {
    private final AwaniComponent appComponent;

    NotificationRepositoryProvider(AwaniComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NotificationRepository get() {
      // A null from the AwaniComponent getter becomes a NullPointerException when the view model
      // is first built, not at build().
      return Preconditions.checkNotNull(appComponent.getNotificationRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConfigRepositoryProvider implements Provider<ConfigRepository> {
    private final AwaniComponent appComponent;

    ConfigRepositoryProvider(AwaniComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ConfigRepository get() {
      return Preconditions.checkNotNull(appComponent.getConfigRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ContentRepositoryProvider implements Provider<ContentRepository> {
    private final AwaniComponent appComponent;

    ContentRepositoryProvider(AwaniComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ContentRepository get() {
      return Preconditions.checkNotNull(appComponent.getContentRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SettingsProvider implements Provider<FeedViewCallback> {
    private final AwaniComponent appComponent;

    SettingsProvider(AwaniComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FeedViewCallback get() {
      // Reads getPlaybackHelper and supplies the result as the FeedViewCallback argument of the
      // view model.
      return Preconditions.checkNotNull(appComponent.getPlaybackHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SharedServiceProvider implements Provider<SchedulerProvider> {
    private final AwaniComponent appComponent;

    SharedServiceProvider(AwaniComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SchedulerProvider get() {
      // Reads getResourceProvider and supplies the result as the SchedulerProvider argument of the
      // view model.
      return Preconditions.checkNotNull(appComponent.getResourceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
