/*
 * Assembles the podcast screen's fragment from an AwaniComponent and a required PodcastModule.
 * initialize builds four adapters that each fetch one dependency from the parent component. It
 * also builds a cached view-model provider that passes those dependencies to the module, and a
 * cached fragment provider that passes that view model back to the module. getFragment triggers
 * the chain once, then keeps returning the same fragment for the life of this component.
 */
package my.com.fendavel.awani.presentation.screens.podcast;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.podcast.PodcastRepository;
import my.com.fendavel.awani.analytics.PodcastCallback;

public final class PodcastComponent implements PodcastFragmentFactory.PodcastComponent {
  private PodcastSharedServiceProvider sharedServiceProvider;

  private PodcastConfigRepositoryProvider configRepositoryProvider;

  private PodcastRepositoryProvider podcastRepositoryProvider;

  private PodcastAppRepositoryProvider podcastCallbackProvider;

  /**
   * DoubleCheck creates the view model on the first get() and reuses it, so the fragment and any
   * later caller share one instance.
   */
  private Provider<PodcastViewModel> viewModelProvider;

  private Provider<PodcastFragment> fragmentProvider;

  /**
   * Each create() captures the current field values. The adapters must be assigned before the
   * view-model factory, and viewModelProvider before the fragment factory, or null providers would
   * be stored.
   */
  private void initialize(final PodcastComponentBuilder dummyState) {
    this.sharedServiceProvider = new PodcastSharedServiceProvider(dummyState.component);
    this.configRepositoryProvider = new PodcastConfigRepositoryProvider(dummyState.component);
    this.podcastRepositoryProvider = new PodcastRepositoryProvider(dummyState.component);
    this.podcastCallbackProvider = new PodcastAppRepositoryProvider(dummyState.component);
    // The argument order (scheduler, config repository, podcast repository, callback) must match
    // PodcastViewModelFactory.create, which forwards them in that order to createViewModel.
    this.viewModelProvider = dagger.internal.DoubleCheck.provider(PodcastViewModelFactory.create(dummyState.podcastModule, sharedServiceProvider, configRepositoryProvider, podcastRepositoryProvider, podcastCallbackProvider));
    this.fragmentProvider = dagger.internal.DoubleCheck.provider(PodcastFragmentFactory2.create(dummyState.podcastModule, viewModelProvider));
  }

  @Override
  public PodcastFragment getFragment() {
    // The first call builds the view model through the four adapters and the module, then the
    // fragment. A second call returns the cached fragment without touching the parent component.
    return fragmentProvider.get();
  }

  private PodcastComponent(PodcastComponentBuilder builder) {
    initialize(builder);
  }

  public static PodcastComponentBuilder builder() {
    return new PodcastComponentBuilder();
  }

  private static class PodcastSharedServiceProvider implements Provider<SchedulerProvider> {
    private final AwaniComponent component;

    PodcastSharedServiceProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public SchedulerProvider get() {
      // Each adapter calls the parent on every get() and throws NullPointerException with the
      // given message if the parent returns null.
      return Preconditions.checkNotNull(component.getResourceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PodcastConfigRepositoryProvider implements Provider<ConfigRepository> {
    private final AwaniComponent component;

    PodcastConfigRepositoryProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public ConfigRepository get() {
      return Preconditions.checkNotNull(component.getConfigRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PodcastRepositoryProvider implements Provider<PodcastRepository> {
    private final AwaniComponent component;

    PodcastRepositoryProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public PodcastRepository get() {
      return Preconditions.checkNotNull(component.getPodcastRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies PodcastCallback from the parent's getAnalyticsHelper().
   */
  private static class PodcastAppRepositoryProvider implements Provider<PodcastCallback> {
    private final AwaniComponent component;

    PodcastAppRepositoryProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public PodcastCallback get() {
      return Preconditions.checkNotNull(component.getAnalyticsHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class PodcastComponentBuilder {
    private PodcastFragmentFactory.PodcastModule podcastModule;

    private AwaniComponent component;

    private PodcastComponentBuilder() {
    }

    /**
     * Unlike the notification builder, there is no default module here: both podcastModule and
     * component are required. Whichever is missing throws IllegalStateException, with the module
     * checked first.
     */
    public PodcastFragmentFactory.PodcastComponent build() {
      Preconditions.checkBuilderRequirement(podcastModule, PodcastFragmentFactory.PodcastModule.class);
      Preconditions.checkBuilderRequirement(component, AwaniComponent.class);
      return new PodcastComponent(this);
    }

    /**
     * Setters reject null right away with NullPointerException, and a repeated call overwrites the
     * earlier value.
     */
    public PodcastComponentBuilder podcastModule(PodcastFragmentFactory.PodcastModule podcastModule) {
      this.podcastModule = Preconditions.checkNotNull(podcastModule);
      return this;
    }

    public PodcastComponentBuilder component(AwaniComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }
}
