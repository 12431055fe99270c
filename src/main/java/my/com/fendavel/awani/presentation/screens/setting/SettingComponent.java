/*
 * Builds the settings screen's fragment and its presenter from a settings module and the app-wide
 * AwaniComponent. The Builder collects both and refuses to build if either is missing. initialize
 * then wires seven adapter providers, each pulling one dependency out of the app component, into
 * SettingPresenterFactory, and passes the resulting presenter provider to SettingFragmentFactory.
 * Both the presenter and fragment providers are wrapped in Dagger's DoubleCheck, so one component
 * instance creates a single presenter and a single fragment and returns that same pair on every
 * later request.
 */
package my.com.fendavel.awani.presentation.screens.setting;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.environment.EnvironmentProvider;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.auth.AuthRepository;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator;

public final class SettingComponent implements SettingScreenFactory.SettingComponent {
  private GetSchedulerProvider schedulerProvider;

  private GetConfigRepository configRepositoryProvider;

  private GetEnvironmentProvider environmentProvider;

  private GetAppViewCallbacks appViewCallbacksProvider;

  private GetNotificationRepository notificationRepositoryProvider;

  private GetAuthRepository authRepositoryProvider;

  private GetWorkerCreator workerCreatorProvider;

  /**
   * Memoized through DoubleCheck in initialize, and the fragment provider holds this same object,
   * so the fragment receives the one presenter this component creates.
   */
  private Provider<SettingPresenter> presenterProvider;

  private Provider<SettingFragment> fragmentProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The steps run in dependency order. The seven adapters must exist before the presenter factory
   * captures them, and presenterProvider must be assigned before the fragment factory captures it.
   * Swapping the last two lines would hand the fragment factory a null provider, and the first
   * createFragment would fail with a NullPointerException.
   */
  private void initialize(Builder builder) {
    schedulerProvider = new GetSchedulerProvider(builder.appComponent);
    configRepositoryProvider = new GetConfigRepository(builder.appComponent);
    environmentProvider = new GetEnvironmentProvider(builder.appComponent);
    appViewCallbacksProvider = new GetAppViewCallbacks(builder.appComponent);
    notificationRepositoryProvider = new GetNotificationRepository(builder.appComponent);
    authRepositoryProvider = new GetAuthRepository(builder.appComponent);
    workerCreatorProvider = new GetWorkerCreator(builder.appComponent);
    presenterProvider = DoubleCheck.provider(SettingPresenterFactory.create(builder.module, schedulerProvider, configRepositoryProvider, environmentProvider, appViewCallbacksProvider, notificationRepositoryProvider, authRepositoryProvider, workerCreatorProvider));
    fragmentProvider = DoubleCheck.provider(SettingFragmentFactory.create(builder.module, presenterProvider));
  }

  @Override
  public SettingFragment createFragment() {
    // The first call builds the presenter, pulling all seven dependencies from the app component,
    // and then builds the fragment; later calls return that same fragment.
    return fragmentProvider.get();
  }

  /**
   * Private so instances come only from Builder.build, which has already checked that both inputs
   * are set.
   */
  private SettingComponent(Builder builder) {
    initialize(builder);
  }

  // Each of the following exposes one dependency of the app component as a provider.
  private static class GetWorkerCreator implements Provider<WorkerCreator> {
    private final AwaniComponent component;

    GetWorkerCreator(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public WorkerCreator get() {
      // Nothing is cached here: each get asks the app component again, and a null answer throws
      // NullPointerException with this message instead of reaching the presenter.
      return Preconditions.checkNotNull(component.getWorkerCreator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GetAuthRepository implements Provider<AuthRepository> {
    private final AwaniComponent component;

    GetAuthRepository(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public AuthRepository get() {
      return Preconditions.checkNotNull(component.getAuthRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GetNotificationRepository implements Provider<NotificationRepository> {
    private final AwaniComponent component;

    GetNotificationRepository(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public NotificationRepository get() {
      return Preconditions.checkNotNull(component.getNotificationRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GetAppViewCallbacks implements Provider<AppViewCallbacks> {
    private final AwaniComponent component;

    GetAppViewCallbacks(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public AppViewCallbacks get() {
      // The AppViewCallbacks dependency is whatever the app component's getSubscriptionHelper()
      // returns.
      return Preconditions.checkNotNull(component.getSubscriptionHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GetEnvironmentProvider implements Provider<EnvironmentProvider> {
    private final AwaniComponent component;

    GetEnvironmentProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public EnvironmentProvider get() {
      // The EnvironmentProvider dependency is whatever the app component's getLocaleHelper()
      // returns.
      return Preconditions.checkNotNull(component.getLocaleHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GetConfigRepository implements Provider<ConfigRepository> {
    private final AwaniComponent component;

    GetConfigRepository(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public ConfigRepository get() {
      return Preconditions.checkNotNull(component.getConfigRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GetSchedulerProvider implements Provider<SchedulerProvider> {
    private final AwaniComponent component;

    GetSchedulerProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public SchedulerProvider get() {
      // The SchedulerProvider dependency is whatever the app component's getResourceProvider()
      // returns.
      return Preconditions.checkNotNull(component.getResourceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private SettingScreenFactory.SettingModule module;

    private AwaniComponent appComponent;

    /**
     * Throws IllegalStateException naming the missing type if module or appComponent was never
     * set; these are the only two inputs checked.
     */
    public SettingScreenFactory.SettingComponent build() {
      Preconditions.checkBuilderRequirement(module, SettingScreenFactory.SettingModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AwaniComponent.class);
      return new SettingComponent(this);
    }

    public Builder module(SettingScreenFactory.SettingModule module) {
      // Null is rejected here with NullPointerException, so a later build failure can only mean
      // this setter was never called; appComponent behaves the same way.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AwaniComponent component) {
      this.appComponent = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * Private; obtain a Builder through SettingComponent.builder().
     */
    private Builder() {
    }
  }
}
