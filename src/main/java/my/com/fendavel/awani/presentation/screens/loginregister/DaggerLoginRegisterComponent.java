/*
 * Builds the login/register screen's graph from a parent AwaniComponent. The Builder requires both
 * a module and the parent. initialize adapts the parent's scheduler accessor into a provider,
 * feeds it to a memoized view model provider and feeds that to a memoized fragment provider.
 * fragment() therefore returns one fragment, built with one view model, for the life of this
 * component.
 */
package my.com.fendavel.awani.presentation.screens.loginregister;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.component.AwaniComponent;

public final class DaggerLoginRegisterComponent implements LoginRegisterFragmentProvider.LoginRegisterSubcomponent {
  private SharedProvider sharedProvider;

  private Provider<LoginRegisterViewModel> presenterProvider;

  private Provider<LoginRegisterFragment> fragmentProvider;

  private DaggerLoginRegisterComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Only the scheduler dependency comes from the parent, read through getResourceProvider each
    // time the adapter's get() runs.
    this.sharedProvider = new SharedProvider(builder.parentComponent);
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(LoginRegisterPresenterFactory.create(builder.module, sharedProvider));
    this.fragmentProvider =
        dagger.internal.DoubleCheck.provider(LoginRegisterFragmentFactory.create(builder.module, presenterProvider));
  }

  @Override
  public LoginRegisterFragment fragment() {
    // The first call builds the view model and then the fragment; later calls return the cached
    // fragment.
    return fragmentProvider.get();
  }

  public static final class Builder {
    private LoginRegisterFragmentProvider.LoginRegisterModule module;

    private AwaniComponent parentComponent;

    private Builder() {}

    public LoginRegisterFragmentProvider.LoginRegisterSubcomponent build() {
      // This module has no default, so build throws IllegalStateException if setModule was never
      // called. The loading builder instead supplies a default.
      Preconditions.checkBuilderRequirement(module, LoginRegisterFragmentProvider.LoginRegisterModule.class);
      Preconditions.checkBuilderRequirement(parentComponent, AwaniComponent.class);
      return new DaggerLoginRegisterComponent(this);
    }

    public Builder setModule(LoginRegisterFragmentProvider.LoginRegisterModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setParentComponent(AwaniComponent parentComponent) {
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
      return this;
    }
  }

  /**
   * Not cached: each get() asks the parent again, and a null answer becomes a NullPointerException
   * with the message below.
   */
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
