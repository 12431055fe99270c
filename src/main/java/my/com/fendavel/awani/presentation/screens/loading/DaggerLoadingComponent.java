/*
 * Builds the loading screen's object graph from a parent AwaniComponent. The Builder collects a
 * module and the parent. initialize then wraps four parent accessors as providers for a
 * SchedulerProvider, ConfigRepository, AuthRepository and AppViewCallbacks, feeds them into a
 * memoized view model provider, and feeds that into a memoized fragment provider. fragment() is
 * the only exit, and nothing is fetched from the parent until it is first called.
 */
package my.com.fendavel.awani.presentation.screens.loading;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.auth.AuthRepository;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;

public final class DaggerLoadingComponent implements LoadingFragmentProvider.LoadingSubcomponent {
  private HelperProvider helperProvider;

  private ConfigProvider configProvider;

  private AuthProvider authProvider;

  private SharedProvider sharedProvider;

  private Provider<LoadingViewModel> viewModelProvider;

  private Provider<LoadingFragment> fragmentProvider;

  private DaggerLoadingComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.sharedProvider = new SharedProvider(builder.parentComponent);
    this.configProvider = new ConfigProvider(builder.parentComponent);
    this.authProvider = new AuthProvider(builder.parentComponent);
    this.helperProvider = new HelperProvider(builder.parentComponent);
    // DoubleCheck memoizes the view model, so repeated get() calls on this component return the
    // first instance created.
    this.viewModelProvider =
        dagger.internal.DoubleCheck.provider(
            LoadingViewModelFactory.create(
                builder.module, sharedProvider, configProvider, authProvider, helperProvider));
    // Wrapped again, so fragment() returns the same LoadingFragment, holding the same view model,
    // for the life of this component.
    this.fragmentProvider =
        dagger.internal.DoubleCheck.provider(LoadingFragmentFactory.create(builder.module, viewModelProvider));
  }

  @Override
  public LoadingFragment fragment() {
    // The first call runs the whole chain: parent accessors, then view model, then fragment. Later
    // calls return the cached fragment.
    return fragmentProvider.get();
  }

  public static final class Builder {
    private LoadingFragmentProvider.LoadingModule module;

    private AwaniComponent parentComponent;

    private Builder() {}

    public LoadingFragmentProvider.LoadingSubcomponent build() {
      // A missing module is replaced by a fresh default one, so only the parent component is
      // mandatory here. The login/register and mini player builders instead reject a missing
      // module.
      if (module == null) {
        this.module = new LoadingFragmentProvider.LoadingModule();
      }
      // Throws IllegalStateException if setParentComponent was never called.
      Preconditions.checkBuilderRequirement(parentComponent, AwaniComponent.class);
      return new DaggerLoadingComponent(this);
    }

    public Builder setModule(LoadingFragmentProvider.LoadingModule module) {
      // A null argument fails here with NullPointerException rather than later at build time.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setParentComponent(AwaniComponent parentComponent) {
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
      return this;
    }
  }

  /**
   * Each adapter forwards get() to one parent accessor on every call, without caching. The
   * accessor names differ from the types they supply; this one reads getSubscriptionHelper for
   * AppViewCallbacks, and SharedProvider reads getResourceProvider for SchedulerProvider.
   */
  private static class HelperProvider implements Provider<AppViewCallbacks> {
    private final AwaniComponent component;

    HelperProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public AppViewCallbacks get() {
      // A null from the parent becomes a NullPointerException with this message instead of flowing
      // into the view model.
      return Preconditions.checkNotNull(
          component.getSubscriptionHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AuthProvider implements Provider<AuthRepository> {
    private final AwaniComponent component;

    AuthProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public AuthRepository get() {
      return Preconditions.checkNotNull(
          component.getAuthRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConfigProvider implements Provider<ConfigRepository> {
    private final AwaniComponent component;

    ConfigProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public ConfigRepository get() {
      return Preconditions.checkNotNull(
          component.getConfigRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SharedProvider implements Provider<SchedulerProvider> {
    private final AwaniComponent component;

    SharedProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public SchedulerProvider get() {
      return Preconditions.checkNotNull(
          component.getResourceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
