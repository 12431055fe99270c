/*
 * Builds the login web-view fragment and its presenter from a login module and the app-wide
 * AwaniComponent. The Builder requires both before build. initialize wraps three app-component
 * lookups as providers and passes them to UlmLoginPresenterFactory, then passes the resulting
 * presenter provider to UlmLoginWebViewFactory. DoubleCheck wrapping on both makes each component
 * instance create one presenter and one fragment, and every later getFragment call returns that
 * same fragment.
 */
package my.com.fendavel.awani.presentation.screens.ulmloginwebview;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.auth.AuthRepository;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;

public final class UlmLoginComponent implements UlmLoginWebViewFragmentBuilder.UlmLoginWebViewSubcomponent {
  private GetSchedulerProvider schedulerProvider;

  private GetConfigRepository configRepositoryProvider;

  private GetAuthRepository authRepositoryProvider;

  /**
   * Typed as UlmLoginContract, so the fragment receives whatever the module's providesViewModel
   * returns.
   */
  private Provider<UlmLoginContract> presenterProvider;

  private Provider<UlmLoginWebViewFragment> fragmentProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The adapters must be assigned before the presenter factory captures them, and
   * presenterProvider before the fragment factory does. Reordering would leave a null captured,
   * and the first getFragment would fail.
   */
  private void initialize(Builder builder) {
    schedulerProvider = new GetSchedulerProvider(builder.appComponent);
    configRepositoryProvider = new GetConfigRepository(builder.appComponent);
    authRepositoryProvider = new GetAuthRepository(builder.appComponent);
    presenterProvider = DoubleCheck.provider(UlmLoginPresenterFactory.create(builder.module, schedulerProvider, configRepositoryProvider, authRepositoryProvider));
    fragmentProvider = DoubleCheck.provider(UlmLoginWebViewFactory.create(builder.module, presenterProvider));
  }

  @Override
  public UlmLoginWebViewFragment getFragment() {
    // The first call builds the presenter from its three dependencies and then the fragment; later
    // calls return that same fragment.
    return fragmentProvider.get();
  }

  private UlmLoginComponent(Builder builder) {
    initialize(builder);
  }

  // Each of the following exposes one dependency of the app component as a provider.
  private static class GetAuthRepository implements Provider<AuthRepository> {
    private final AwaniComponent component;

    GetAuthRepository(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public AuthRepository get() {
      // Each adapter asks the app component on every get and turns a null answer into a
      // NullPointerException.
      return Preconditions.checkNotNull(component.getAuthRepository(), "Cannot return null from a non-@Nullable component method");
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
      // The SchedulerProvider here is the app component's getResourceProvider() result.
      return Preconditions.checkNotNull(component.getResourceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private UlmLoginWebViewFragmentBuilder.UlmLoginWebViewModule module;

    private AwaniComponent appComponent;

    /**
     * Fails with IllegalStateException naming whichever of module or appComponent is unset.
     */
    public UlmLoginWebViewFragmentBuilder.UlmLoginWebViewSubcomponent build() {
      Preconditions.checkBuilderRequirement(module, UlmLoginWebViewFragmentBuilder.UlmLoginWebViewModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AwaniComponent.class);
      return new UlmLoginComponent(this);
    }

    public Builder module(UlmLoginWebViewFragmentBuilder.UlmLoginWebViewModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AwaniComponent component) {
      this.appComponent = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * Private; obtain a Builder through UlmLoginComponent.builder().
     */
    private Builder() {
    }
  }
}
