/*
 * Wires the auto-playback video screen. A Builder takes a VideoAutoPlaybackModule and an
 * AwaniComponent. initialize() wraps three AwaniComponent lookups in providers, passes them to
 * VideoAutoPlaybackPresenterFactory, and passes the memoized presenter provider to
 * VideoAutoPlaybackFragmentFactory. injectFragment() builds one fragment and view model on its
 * first call and returns that cached fragment afterwards.
 */
package my.com.fendavel.awani.presentation.screens.videoautoplayback;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;

public final class VideoAutoPlaybackComponent
    implements VideoAutoPlaybackBuilder.VideoAutoPlaybackComponent {
  /**
   * These three lookup providers call the AwaniComponent on every get() and keep no result.
   */
  private SharedStoreProvider sharedStoreProvider;

  private ConfigRepositoryProvider configProvider;

  private AutoPlayProvider autoPlayProvider;

  private Provider<VideoAutoPlaybackViewModel> presenterProvider;

  private Provider<VideoAutoPlaybackFragment> fragmentProvider;

  private VideoAutoPlaybackComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Assignment order is required because the factories capture provider references when created.
    // sharedStoreProvider, configProvider and autoPlayProvider must exist before the presenter
    // factory, and presenterProvider before the fragment factory.
    this.sharedStoreProvider = new SharedStoreProvider(builder.component);
    this.configProvider = new ConfigRepositoryProvider(builder.component);
    this.autoPlayProvider = new AutoPlayProvider(builder.component);
    this.presenterProvider =
        DoubleCheck.provider(
            VideoAutoPlaybackPresenterFactory.create(
                builder.module, sharedStoreProvider, configProvider, autoPlayProvider));
    // DoubleCheck makes the first injectFragment() build the fragment and view model; later calls
    // return the same fragment.
    this.fragmentProvider =
        DoubleCheck.provider(
            VideoAutoPlaybackFragmentFactory.create(builder.module, presenterProvider));
  }

  /**
   * Returns the cached fragment. A null from any AwaniComponent getter or module method on the
   * first call surfaces here as a NullPointerException.
   */
  @Override
  public VideoAutoPlaybackFragment injectFragment() {
    return fragmentProvider.get();
  }

  private static final class SharedStoreProvider implements Provider<SchedulerProvider> {
    private final AwaniComponent component;

    SharedStoreProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public SchedulerProvider get() {
      return Preconditions.checkNotNull(
          component.getResourceProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static final class ConfigRepositoryProvider implements Provider<ConfigRepository> {
    private final AwaniComponent component;

    ConfigRepositoryProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public ConfigRepository get() {
      return Preconditions.checkNotNull(
          component.getConfigRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies AppViewCallbacks from component.getSubscriptionHelper(), throwing
   * NullPointerException if that getter returns null.
   */
  private static final class AutoPlayProvider implements Provider<AppViewCallbacks> {
    private final AwaniComponent component;

    AutoPlayProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public AppViewCallbacks get() {
      return Preconditions.checkNotNull(
          component.getSubscriptionHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private VideoAutoPlaybackBuilder.VideoAutoPlaybackModule module;

    private AwaniComponent component;

    private Builder() {}

    /**
     * Fails with IllegalStateException if setModule or setComponent was never called.
     */
    public VideoAutoPlaybackBuilder.VideoAutoPlaybackComponent build() {
      Preconditions.checkBuilderRequirement(
          module, VideoAutoPlaybackBuilder.VideoAutoPlaybackModule.class);
      Preconditions.checkBuilderRequirement(component, AwaniComponent.class);
      return new VideoAutoPlaybackComponent(this);
    }

    public Builder setModule(VideoAutoPlaybackBuilder.VideoAutoPlaybackModule module) {
      // Null is rejected at once with NullPointerException instead of at build().
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setComponent(AwaniComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }
}
