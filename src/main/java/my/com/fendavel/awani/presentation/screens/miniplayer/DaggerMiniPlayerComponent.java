/*
 * Builds the mini player screen's graph from a parent AwaniComponent. Its subcomponent interface
 * and module are nested in MiniPlayerFragmentFactory, while the fragment itself comes from
 * MiniPlayerFragmentFactory2. initialize wraps two parent accessors, for a SchedulerProvider and
 * an EnvironmentProvider, feeds them into a memoized view model provider, and feeds that into a
 * memoized fragment provider. getFragment() is the exit and returns one fragment per component.
 */
package my.com.fendavel.awani.presentation.screens.miniplayer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.environment.EnvironmentProvider;
import my.com.fendavel.awani.component.AwaniComponent;

public final class DaggerMiniPlayerComponent implements MiniPlayerFragmentFactory.MiniPlayerFragmentSubcomponent {
  private HelperProvider helperProvider;

  private SharedProvider sharedProvider;

  private Provider<MiniPlayerViewModel> presenterProvider;

  private Provider<MiniPlayerFragment> fragmentProvider;

  private DaggerMiniPlayerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Both adapters only capture the parent; its accessors run later, whenever the view model is
    // first built.
    this.sharedProvider = new SharedProvider(builder.parentComponent);
    this.helperProvider = new HelperProvider(builder.parentComponent);
    // Memoized, so the view model is created once, on the first getFragment() call, and reused
    // after that.
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(MiniPlayerPresenterFactory.create(builder.module, sharedProvider, helperProvider));
    this.fragmentProvider =
        dagger.internal.DoubleCheck.provider(MiniPlayerFragmentFactory2.create(builder.module, presenterProvider));
  }

  @Override
  public MiniPlayerFragment getFragment() {
    // The first call resolves both parent accessors, then the view model, then the fragment; later
    // calls return the cached fragment.
    return fragmentProvider.get();
  }

  public static final class Builder {
    private MiniPlayerFragmentFactory.MiniPlayerFragmentModule module;

    private AwaniComponent parentComponent;

    private Builder() {}

    public MiniPlayerFragmentFactory.MiniPlayerFragmentSubcomponent build() {
      // Both the module and the parent are mandatory; a missing one makes build throw
      // IllegalStateException.
      Preconditions.checkBuilderRequirement(module, MiniPlayerFragmentFactory.MiniPlayerFragmentModule.class);
      Preconditions.checkBuilderRequirement(parentComponent, AwaniComponent.class);
      return new DaggerMiniPlayerComponent(this);
    }

    public Builder setModule(MiniPlayerFragmentFactory.MiniPlayerFragmentModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setParentComponent(AwaniComponent parentComponent) {
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
      return this;
    }
  }

  /**
   * Reads getLocaleHelper on the parent on every get() to supply the EnvironmentProvider, and
   * turns null into a NullPointerException.
   */
  private static class HelperProvider implements Provider<EnvironmentProvider> {
    private final AwaniComponent component;

    HelperProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public EnvironmentProvider get() {
      return Preconditions.checkNotNull(
          component.getLocaleHelper(), "Cannot return null from a non-@Nullable component method");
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
