/*
 * Builds the notification screen's fragment from an AwaniComponent and a NotificationModule. The
 * builder collects both. initialize then chains three layers: five adapters that each ask the
 * parent component for one dependency, a cached view-model provider that feeds those five into the
 * module, and a cached fragment provider that feeds that view model back into the module.
 * getFragment is the only output. It pulls the whole chain on first use and returns the same
 * fragment afterwards.
 */
package my.com.fendavel.awani.presentation.screens.notification;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;
import my.com.fendavel.awani.analytics.NotificationDetailCallback;
import my.com.fendavel.awani.network.config.NetworkConfig;

public final class NotificationComponent implements NotificationFragmentFactory.NotificationComponent {
  /**
   * The adapter fields hold no value of their own and call the parent component again on every
   * get().
   */
  private NotificationSharedServiceProvider sharedServiceProvider;

  private NotificationRepositoryProvider notificationRepositoryProvider;

  private NotificationDetailCallbackProvider notificationDetailCallbackProvider;

  private NotificationConfigRepositoryProvider configRepositoryProvider;

  private NotificationNetworkConfigProvider networkConfigProvider;

  /**
   * DoubleCheck makes the first get() build the view model, and every later get() on this
   * component returns that same instance.
   */
  private Provider<NotificationViewModel> viewModelProvider;

  private Provider<NotificationFragment> fragmentProvider;

  public static NotificationComponentBuilder builder() {
    return new NotificationComponentBuilder();
  }

  /**
   * Order is required here: each create() captures the provider fields as they are at that moment.
   * The five adapters must exist before the view-model factory, and viewModelProvider must exist
   * before the fragment factory, or null providers would be stored.
   */
  private void initialize(final NotificationComponentBuilder builder) {
    this.sharedServiceProvider = new NotificationSharedServiceProvider(builder.component);
    this.notificationRepositoryProvider = new NotificationRepositoryProvider(builder.component);
    this.notificationDetailCallbackProvider = new NotificationDetailCallbackProvider(builder.component);
    this.configRepositoryProvider = new NotificationConfigRepositoryProvider(builder.component);
    this.networkConfigProvider = new NotificationNetworkConfigProvider(builder.component);
    this.viewModelProvider = dagger.internal.DoubleCheck.provider(NotificationViewModelFactory.create(builder.notificationModule, sharedServiceProvider, notificationRepositoryProvider, notificationDetailCallbackProvider, configRepositoryProvider, networkConfigProvider));
    this.fragmentProvider = dagger.internal.DoubleCheck.provider(NotificationFragmentFactory2.create(builder.notificationModule, viewModelProvider));
  }

  @Override
  public NotificationFragment getFragment() {
    // On the first call, the fragment provider asks the view-model provider, which calls the five
    // adapters and the module's createViewModel, and then createFragment runs. A second call
    // returns the cached fragment with no further calls.
    return fragmentProvider.get();
  }

  /**
   * The constructor is private, so instances come only from build(), which ensures component and
   * module are non-null before initialize reads them.
   */
  private NotificationComponent(NotificationComponentBuilder builder) {
    initialize(builder);
  }

  /**
   * Supplies NetworkConfig from the parent's getSettingsHelper(). A null result throws
   * NullPointerException before it can reach the view model.
   */
  private static class NotificationNetworkConfigProvider implements Provider<NetworkConfig> {
    private final AwaniComponent component;

    NotificationNetworkConfigProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public NetworkConfig get() {
      return Preconditions.checkNotNull(component.getSettingsHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class NotificationConfigRepositoryProvider implements Provider<ConfigRepository> {
    private final AwaniComponent component;

    NotificationConfigRepositoryProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public ConfigRepository get() {
      return Preconditions.checkNotNull(component.getConfigRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The NotificationDetailCallback comes from the parent's getDownloadHelper().
   */
  private static class NotificationDetailCallbackProvider implements Provider<NotificationDetailCallback> {
    private final AwaniComponent component;

    NotificationDetailCallbackProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public NotificationDetailCallback get() {
      return Preconditions.checkNotNull(component.getDownloadHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class NotificationRepositoryProvider implements Provider<NotificationRepository> {
    private final AwaniComponent component;

    NotificationRepositoryProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public NotificationRepository get() {
      return Preconditions.checkNotNull(component.getNotificationRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The SchedulerProvider comes from the parent's getResourceProvider().
   */
  private static class NotificationSharedServiceProvider implements Provider<SchedulerProvider> {
    private final AwaniComponent component;

    NotificationSharedServiceProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public SchedulerProvider get() {
      return Preconditions.checkNotNull(component.getResourceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class NotificationComponentBuilder {
    private NotificationFragmentFactory.NotificationModule notificationModule;

    private AwaniComponent component;

    public NotificationFragmentFactory.NotificationComponent build() {
      // The module is optional and falls back to a default instance
      if (notificationModule == null) {
        this.notificationModule = new NotificationFragmentFactory.NotificationModule();
      }
      // This check runs after the default module is filled in, so build() can fail only when no
      // AwaniComponent was set, which throws IllegalStateException.
      Preconditions.checkBuilderRequirement(component, AwaniComponent.class);
      return new NotificationComponent(this);
    }

    /**
     * Setters reject null at once with NullPointerException. Calling a setter twice keeps the last
     * value.
     */
    public NotificationComponentBuilder notificationModule(NotificationFragmentFactory.NotificationModule notificationModule) {
      this.notificationModule = Preconditions.checkNotNull(notificationModule);
      return this;
    }

    public NotificationComponentBuilder component(AwaniComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    private NotificationComponentBuilder() {
    }
  }
}
