/*
 * Builds the podcast container screen's fragment from an AwaniComponent and a
 * PodcastContainerFactory. Two adapters read the scheduler provider and AppViewCallbacks from the
 * parent. A cached view-model provider passes them to the factory's createViewModel, and a cached
 * fragment provider passes that view model to the factory's create. getFragment returns the
 * fragment, building everything only on the first call.
 */
package my.com.fendavel.awani.presentation.screens.podcastcontainer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.analytics.AppViewCallbacks;

public final class PodcastContainerComponent implements PodcastContainerModule.PodcastContainerComponent {
  private PodcastContainerSharedServiceProvider sharedServiceProvider;

  /**
   * Supplies AppViewCallbacks, fetched from the parent's getSubscriptionHelper() on each get().
   */
  private PodcastContainerRepositoryProvider appViewCallbacksProvider;

  private Provider<PodcastContainerViewModel> podcastContainerViewModelProvider;

  private Provider<PodcastContainerFragment> fragmentProvider;

  /**
   * The two adapters must be assigned before the view-model factory captures them, and the
   * view-model provider before the fragment factory does. Reordering would store null providers.
   */
  private void initialize(final PodcastContainerComponentBuilder dummyState) {
    this.sharedServiceProvider = new PodcastContainerSharedServiceProvider(dummyState.component);
    this.appViewCallbacksProvider = new PodcastContainerRepositoryProvider(dummyState.component);
    // DoubleCheck means createViewModel runs at most once per component, even though the adapters
    // themselves cache nothing.
    this.podcastContainerViewModelProvider = dagger.internal.DoubleCheck.provider(PodcastContainerViewModelFactory.create(dummyState.podcastContainerFactory, sharedServiceProvider, appViewCallbacksProvider));
    this.fragmentProvider = dagger.internal.DoubleCheck.provider(PodcastContainerFragmentFactory.create(dummyState.podcastContainerFactory, podcastContainerViewModelProvider));
  }

  @Override
  public PodcastContainerFragment getFragment() {
    // The first call invokes getResourceProvider() and getSubscriptionHelper() on the parent, then
    // createViewModel, then create. Later calls return the same fragment.
    return fragmentProvider.get();
  }

  private PodcastContainerComponent(PodcastContainerComponentBuilder builder) {
    initialize(builder);
  }

  public static PodcastContainerComponentBuilder builder() {
    return new PodcastContainerComponentBuilder();
  }

  private static class PodcastContainerSharedServiceProvider implements Provider<SchedulerProvider> {
    private final AwaniComponent component;

    PodcastContainerSharedServiceProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public SchedulerProvider get() {
      return Preconditions.checkNotNull(component.getResourceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PodcastContainerRepositoryProvider implements Provider<AppViewCallbacks> {
    private final AwaniComponent component;

    PodcastContainerRepositoryProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public AppViewCallbacks get() {
      return Preconditions.checkNotNull(component.getSubscriptionHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class PodcastContainerComponentBuilder {
    private PodcastContainerModule.PodcastContainerFactory podcastContainerFactory;

    private AwaniComponent component;

    private PodcastContainerComponentBuilder() {
    }

    /**
     * Both the factory and the component are mandatory. A missing one throws
     * IllegalStateException, with the factory checked first. Setters reject null at once with
     * NullPointerException.
     */
    public PodcastContainerModule.PodcastContainerComponent build() {
      Preconditions.checkBuilderRequirement(podcastContainerFactory, PodcastContainerModule.PodcastContainerFactory.class);
      Preconditions.checkBuilderRequirement(component, AwaniComponent.class);
      return new PodcastContainerComponent(this);
    }

    public PodcastContainerComponentBuilder podcastContainerFactory(PodcastContainerModule.PodcastContainerFactory podcastContainerFactory) {
      this.podcastContainerFactory = Preconditions.checkNotNull(podcastContainerFactory);
      return this;
    }

    public PodcastContainerComponentBuilder component(AwaniComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }
}
