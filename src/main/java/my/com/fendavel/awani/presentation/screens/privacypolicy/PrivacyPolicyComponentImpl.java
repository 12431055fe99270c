/*
 * Assembles the privacy-policy screen for one component instance. It adapts the app-wide
 * AwaniComponent into providers for a SchedulerProvider and a ConfigRepository, and feeds those to
 * PrivacyPolicyViewModelFactory. The resulting view model goes to PrivacyPolicyPresenterFactory.
 * Both factories are wrapped in DoubleCheck, so the view model and the PrivacyPolicyFragment are
 * built on the first getScreen() call, and later calls return the same instances. Instances come
 * only from Builder, which must be given an AwaniComponent before build().
 */
package my.com.fendavel.awani.presentation.screens.privacypolicy;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.presentation.screens.privacypolicy.PrivacyPolicyScreenProvider.PrivacyPolicyScreenComponent;
import my.com.fendavel.awani.presentation.screens.privacypolicy.PrivacyPolicyScreenProvider.ScreenDependencies;

public final class PrivacyPolicyComponentImpl implements PrivacyPolicyScreenComponent {
  /**
   * Cached provider: the first get() creates the fragment, and through it the view model; later
   * calls return that same fragment.
   */
  private Provider<PrivacyPolicyFragment> presenterProvider;

  private Provider<PrivacyPolicyViewModel> viewModelProvider;

  /**
   * These adapters forward to the app component on every get(); their results are kept only
   * through the cached view model.
   */
  private SharedModuleProvider sharedModuleProvider;

  private ConfigRepositoryProvider configRepositoryProvider;

  private PrivacyPolicyComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each factory captures the provider fields at creation. The adapters must
   * exist before the view-model factory is made, and viewModelProvider must be assigned before the
   * presenter factory is made, or a null field would be captured.
   */
  private void initialize(final Builder builder) {
    sharedModuleProvider = new SharedModuleProvider(builder.appComponent);
    configRepositoryProvider = new ConfigRepositoryProvider(builder.appComponent);
    this.viewModelProvider = DoubleCheck
        .provider(PrivacyPolicyViewModelFactory.create(builder.module, sharedModuleProvider, configRepositoryProvider));
    this.presenterProvider = DoubleCheck.provider(PrivacyPolicyPresenterFactory.create(builder.module, viewModelProvider));
  }

  @Override
  public PrivacyPolicyFragment getScreen() {
    // Builds lazily on the first call; repeated calls on the same component return the identical
    // fragment.
    return presenterProvider.get();
  }

  public static final class Builder {
    private ScreenDependencies module;

    private AwaniComponent appComponent;

    private Builder() {
    }

    public PrivacyPolicyScreenComponent build() {
      // module is optional: when module() was never called, a default ScreenDependencies is
      // created here, whereas appComponent has no default.
      if (module == null) {
        this.module = new ScreenDependencies();
      }
      // Throws IllegalStateException if appComponent(...) was never called.
      Preconditions.checkBuilderRequirement(appComponent, AwaniComponent.class);
      return new PrivacyPolicyComponentImpl(this);
    }

    public Builder module(ScreenDependencies module) {
      // Rejects null at once with NullPointerException, so the default branch in build() only
      // covers the case where module() was never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AwaniComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class ConfigRepositoryProvider implements Provider<ConfigRepository> {
    private final my.com.fendavel.awani.component.AwaniComponent component;

    ConfigRepositoryProvider(my.com.fendavel.awani.component.AwaniComponent component) {
      this.component = component;
    }

    @Override
    public ConfigRepository get() {
      // Calls through to the app component on each get(); a null result raises
      // NullPointerException with this message instead of reaching the view model.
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
      // The SchedulerProvider is read from the app component's getResourceProvider(); a null
      // result is rejected the same way.
      return Preconditions.checkNotNull(component.getResourceProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
