/*
 * Wires the podcast details screen: an AwaniComponent supplies a scheduler, a podcast repository,
 * a config repository and an AppViewCallbacks object; these feed a view model provider, and that
 * provider feeds the fragment provider. A caller must set both the module and the app component on
 * the Builder before build(), and the private constructor runs initialize once. getFragment then
 * pulls the fragment through this chain. The view model and the fragment are each built at most
 * once per component instance and reused afterwards, while the four adapters call the app
 * component again on every get().
 */
package my.com.fendavel.awani.presentation.screens.podcastdetails;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.podcast.PodcastRepository;
import my.com.fendavel.awani.presentation.screens.podcastdetails.PodcastDetailsFactory.PodcastDetailsFactoryComponent;
import my.com.fendavel.awani.presentation.screens.podcastdetails.PodcastDetailsFactory.PodcastDetailsModule;

public final class DaggerPodcastDetailsComponent implements PodcastDetailsFactoryComponent {
  /**
   * These four adapters do no caching, so each get() on them calls the matching app component
   * method again.
   */
  private SharedServiceProvider sharedServiceProvider;

  private PodcastRepositoryProvider podcastRepositoryProvider;

  private ConfigRepositoryProvider configRepositoryProvider;

  private FeatureProvider featureProvider;

  /**
   * Wrapped in DoubleCheck: the first get() builds the view model and stores it, and every later
   * get() returns that same instance, including the one the fragment factory asks for.
   */
  private Provider<PodcastDetailsViewModel> viewModelProvider;

  /**
   * Also memoized, so getFragment returns the same fragment on every call for this component
   * instance.
   */
  private Provider<PodcastDetailsFragment> fragmentProvider;

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * The order of steps matters: each create call captures the provider fields as they are at that
   * moment. The adapters must therefore be assigned before viewModelProvider, and
   * viewModelProvider before fragmentProvider, or a null provider would be captured and fail on
   * first use.
   */
  private void initialize(final Builder builder) {
    this.sharedServiceProvider = new SharedServiceProvider(builder.appComponent);
    this.podcastRepositoryProvider = new PodcastRepositoryProvider(builder.appComponent);
    this.configRepositoryProvider = new ConfigRepositoryProvider(builder.appComponent);
    this.featureProvider = new FeatureProvider(builder.appComponent);
    this.viewModelProvider =
        dagger.internal.DoubleCheck.provider(
            PodcastDetailsViewModelFactory.create(
                builder.module,
                sharedServiceProvider,
                podcastRepositoryProvider,
                configRepositoryProvider,
                featureProvider));
    this.fragmentProvider =
        dagger.internal.DoubleCheck.provider(
            PodcastDetailsFragmentFactory.create(builder.module, viewModelProvider));
  }

  /**
   * Nothing is built when the component is constructed; the first call here builds the view model
   * and then the fragment.
   */
  @Override
  public PodcastDetailsFragment getFragment() {
    return fragmentProvider.get();
  }

  private DaggerPodcastDetailsComponent(Builder builder) {

    initialize(builder);
  }

  public static final class Builder {
    private PodcastDetailsModule module;

    private AwaniComponent appComponent;

    private Builder() {}

    /**
     * checkBuilderRequirement throws IllegalStateException if setModule or setAppComponent was
     * never called, because neither has a default here.
     */
    public PodcastDetailsFactoryComponent build() {
      Preconditions.checkBuilderRequirement(module, PodcastDetailsModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AwaniComponent.class);
      return new DaggerPodcastDetailsComponent(this);
    }

    /**
     * A null argument throws NullPointerException at once rather than at build time. A second call
     * replaces the earlier value.
     */
    public Builder setModule(PodcastDetailsModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AwaniComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapts getResourceProvider on the app component to a Provider<SchedulerProvider>. A null
   * result throws NullPointerException with the message below.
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

  private static class PodcastRepositoryProvider implements Provider<PodcastRepository> {
    private final AwaniComponent component;

    PodcastRepositoryProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public PodcastRepository get() {
      return Preconditions.checkNotNull(
          component.getPodcastRepository(),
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

  /**
   * Supplies the AppViewCallbacks dependency from getSubscriptionHelper, with the same null check
   * as the other adapters.
   */
  private static class FeatureProvider implements Provider<AppViewCallbacks> {
    private final AwaniComponent component;

    FeatureProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public AppViewCallbacks get() {
      return Preconditions.checkNotNull(
          component.getSubscriptionHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
