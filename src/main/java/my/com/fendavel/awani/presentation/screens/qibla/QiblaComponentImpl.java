/*
 * Wires the qibla screen for one component instance. Four adapter providers pull a
 * SchedulerProvider, ConfigRepository, AppViewCallbacks and LocationService from the app-wide
 * AwaniComponent. QiblaViewModelFactory combines them through the QiblaModule into a
 * QiblaViewModel, and QiblaFragmentFactory2 turns that view model into a QiblaFragment. Both steps
 * are wrapped in DoubleCheck, so nothing is built until provideFragment() is first called, and
 * later calls return the same fragment. The Builder has no default module: both the module and the
 * appComponent must be supplied.
 */
package my.com.fendavel.awani.presentation.screens.qibla;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import ads.provider.LocationService;
import javax.inject.Provider;
import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.presentation.screens.qibla.QiblaFragmentFactory.QiblaFactoryComponent;
import my.com.fendavel.awani.presentation.screens.qibla.QiblaFragmentFactory.QiblaModule;

public final class QiblaComponentImpl implements QiblaFactoryComponent {
  /**
   * Cached: the first get() builds the fragment and the view model behind it.
   */
  private Provider<QiblaFragment> fragmentProvider;

  private Provider<QiblaViewModel> viewModelProvider;

  private SharedModuleProvider sharedModuleProvider;

  private ConfigRepositoryProvider configRepositoryProvider;

  /**
   * Adapter for the AppViewCallbacks dependency, read from the app component's
   * getSubscriptionHelper().
   */
  private SettingsProvider settingsProvider;

  /**
   * Adapter for the LocationService dependency, read from the app component's getPlayerHelper().
   */
  private LocationProvider locationProvider;

  private QiblaComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The adapters are created before the view-model factory captures them, and viewModelProvider is
   * set before the fragment factory captures it. Reversing these assignments would hand null
   * providers to the factories.
   */
  private void initialize(final Builder builder) {
    sharedModuleProvider = new SharedModuleProvider(builder.appComponent);
    configRepositoryProvider = new ConfigRepositoryProvider(builder.appComponent);
    settingsProvider = new SettingsProvider(builder.appComponent);
    locationProvider = new LocationProvider(builder.appComponent);
    this.viewModelProvider = DoubleCheck
        .provider(QiblaViewModelFactory.create(builder.module, sharedModuleProvider, configRepositoryProvider, settingsProvider, locationProvider));
    this.fragmentProvider = DoubleCheck.provider(QiblaFragmentFactory2.create(builder.module, viewModelProvider));
  }

  @Override
  public QiblaFragment provideFragment() {
    // The first call triggers the whole chain, from the adapters to the view model to the
    // fragment; every later call on this component returns that same fragment.
    return fragmentProvider.get();
  }

  public static final class Builder {
    private QiblaModule module;

    private AwaniComponent appComponent;

    private Builder() {
    }

    public QiblaFactoryComponent build() {
      // Throws IllegalStateException when module(...) was never called; unlike the privacy-policy
      // builder, there is no fallback module.
      Preconditions.checkBuilderRequirement(module, QiblaModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AwaniComponent.class);
      return new QiblaComponentImpl(this);
    }

    public Builder module(QiblaModule module) {
      // Null is rejected immediately with NullPointerException, rather than at build(); calling
      // this again simply replaces the earlier module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AwaniComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class LocationProvider implements Provider<LocationService> {
    private final my.com.fendavel.awani.component.AwaniComponent component;

    LocationProvider(my.com.fendavel.awani.component.AwaniComponent component) {
      this.component = component;
    }

    @Override
    public LocationService get() {
      // The LocationService is taken from the app component's getPlayerHelper(); a null result
      // throws NullPointerException with this message.
      return Preconditions.checkNotNull(component.getPlayerHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SettingsProvider implements Provider<AppViewCallbacks> {
    private final my.com.fendavel.awani.component.AwaniComponent component;

    SettingsProvider(my.com.fendavel.awani.component.AwaniComponent component) {
      this.component = component;
    }

    @Override
    public AppViewCallbacks get() {
      // The AppViewCallbacks come from getSubscriptionHelper(); the same null check applies.
      return Preconditions.checkNotNull(component.getSubscriptionHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConfigRepositoryProvider implements Provider<ConfigRepository> {
    private final my.com.fendavel.awani.component.AwaniComponent component;

    ConfigRepositoryProvider(my.com.fendavel.awani.component.AwaniComponent component) {
      this.component = component;
    }

    @Override
    public ConfigRepository get() {
      // Queried anew on each get(); only the cached view model keeps the result.
      return Preconditions.checkNotNull(component.getConfigRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SharedModuleProvider implements Provider<SchedulerProvider> {
    private final my.com.fendavel.awani.component.AwaniComponent component;

    SharedModuleProvider(my.com.fendavel.awani.component.AwaniComponent component) {
      this.component = component;
    }

    @Override
    public SchedulerProvider get() {
      // The SchedulerProvider is read from getResourceProvider(); null is rejected with
      // NullPointerException.
      return Preconditions.checkNotNull(component.getResourceProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
