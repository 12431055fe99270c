/*
 * Wires the podcast player screen. Two dependencies from the app component, a scheduler from
 * getResourceProvider and a config repository, feed a cached view model provider, which feeds a
 * cached fragment provider. Builder.build requires both the module and the app component and
 * constructs the component, whose initialize links the providers. getFragment builds the view
 * model and fragment on first use and returns the same fragment afterwards.
 */
package my.com.fendavel.awani.presentation.screens.podcastplayer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.presentation.screens.podcastplayer.PodcastPlayerFactory.PodcastPlayerFactoryComponent;
import my.com.fendavel.awani.presentation.screens.podcastplayer.PodcastPlayerFactory.PodcastPlayerModule;

public final class DaggerPodcastPlayerComponent implements PodcastPlayerFactoryComponent {
  private SharedServiceProvider sharedServiceProvider;

  private ConfigRepositoryProvider configRepositoryProvider;

  private Provider<PodcastPlayerViewModel> viewModelProvider;

  private Provider<PodcastPlayerFragment> fragmentProvider;

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Each adapter is assigned before the view model factory captures it, and the view model
   * provider before the fragment factory captures it. Reversing either step would pass null into
   * create.
   */
  private void initialize(final Builder builder) {
    this.sharedServiceProvider = new SharedServiceProvider(builder.appComponent);
    this.configRepositoryProvider = new ConfigRepositoryProvider(builder.appComponent);
    this.viewModelProvider =
        dagger.internal.DoubleCheck.provider(
            PodcastPlayerViewModelFactory.create(
                builder.module, sharedServiceProvider, configRepositoryProvider));
    this.fragmentProvider =
        dagger.internal.DoubleCheck.provider(PodcastPlayerFragmentFactory.create(builder.module, viewModelProvider));
  }

  /**
   * Each call returns the single fragment cached by DoubleCheck.
   */
  @Override
  public PodcastPlayerFragment getFragment() {
    return fragmentProvider.get();
  }

  private DaggerPodcastPlayerComponent(Builder builder) {

    initialize(builder);
  }

  public static final class Builder {
    private PodcastPlayerModule module;

    private AwaniComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException when either setter was skipped; no default module is created.
     */
    public PodcastPlayerFactoryComponent build() {
      Preconditions.checkBuilderRequirement(module, PodcastPlayerModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AwaniComponent.class);
      return new DaggerPodcastPlayerComponent(this);
    }

    /**
     * Null is rejected here with NullPointerException, and a later call overwrites the earlier
     * module.
     */
    public Builder setModule(PodcastPlayerModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AwaniComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Not memoized: each get() calls getResourceProvider and throws NullPointerException if it
   * returns null.
   */
  private static class SharedServiceProvider implements Provider<SchedulerProvider> {
    private final AwaniComponent component;

    SharedServiceProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public SchedulerProvider get() {
      return Preconditions.checkNotNull(
          component.getResourceProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConfigRepositoryProvider implements Provider<ConfigRepository> {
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
}
