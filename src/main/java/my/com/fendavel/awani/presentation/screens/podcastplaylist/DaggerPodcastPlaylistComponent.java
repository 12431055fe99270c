/*
 * Wires the podcast playlist dialog. The app component supplies a scheduler, a podcast repository
 * and an AudioClipCallback, which feed a cached view model provider, which in turn feeds a cached
 * provider of the dialog fragment. Unlike the details and player components, this Builder needs
 * only the app component; when no module is set, build creates a default PodcastPlaylistModule.
 * getFragment builds the view model and dialog on first call and returns the same dialog
 * afterwards.
 */
package my.com.fendavel.awani.presentation.screens.podcastplaylist;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.android.shared.schedulers.SchedulerProvider;
import my.com.fendavel.awani.analytics.AudioClipCallback;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.repositories.podcast.PodcastRepository;
import my.com.fendavel.awani.presentation.screens.podcastplaylist.PodcastPlaylistScreenProvider.PodcastPlaylistModule;
import my.com.fendavel.awani.presentation.screens.podcastplaylist.PodcastPlaylistScreenProvider.PodcastPlaylistComponent;

public final class DaggerPodcastPlaylistComponent
    implements PodcastPlaylistComponent {
  /**
   * These three adapters do no caching, so each get() asks the app component again.
   */
  private SharedServiceProvider sharedServiceProvider;

  private PodcastRepositoryProvider repositoryProvider;

  private FeatureProvider featureProvider;

  /**
   * Memoized, so the dialog fragment and any other caller share one view model.
   */
  private Provider<PodcastPlaylistViewModel> viewModelProvider;

  private Provider<PodcastPlaylistDialogFragment> fragmentProvider;

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * The adapters must exist before the view model factory captures them, and viewModelProvider
   * must exist before the fragment factory captures it; otherwise null would be passed into
   * create.
   */
  private void initialize(final Builder builder) {
    this.sharedServiceProvider = new SharedServiceProvider(builder.appComponent);
    this.repositoryProvider = new PodcastRepositoryProvider(builder.appComponent);
    this.featureProvider = new FeatureProvider(builder.appComponent);
    this.viewModelProvider =
        dagger.internal.DoubleCheck.provider(
            PodcastPlaylistViewModelFactory.create(
                builder.module,
                sharedServiceProvider,
                repositoryProvider,
                featureProvider));
    this.fragmentProvider =
        dagger.internal.DoubleCheck.provider(
            PodcastPlaylistDialogFragmentFactory.create(builder.module, viewModelProvider));
  }

  /**
   * The first call builds the view model and dialog; later calls return the cached dialog.
   */
  @Override
  public PodcastPlaylistDialogFragment getFragment() {
    return fragmentProvider.get();
  }

  private DaggerPodcastPlaylistComponent(Builder builder) {

    initialize(builder);
  }

  public static final class Builder {
    private PodcastPlaylistModule module;

    private AwaniComponent appComponent;

    private Builder() {}

    public PodcastPlaylistComponent build() {
      // This fallback makes setModule optional. Passing null to setModule still throws in the
      // setter, before this point is reached.
      if (module == null) {
        this.module = new PodcastPlaylistModule();
      }
      // The app component has no default, so a missing one throws IllegalStateException.
      Preconditions.checkBuilderRequirement(appComponent, AwaniComponent.class);
      return new DaggerPodcastPlaylistComponent(this);
    }

    public Builder setModule(PodcastPlaylistModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Rejects null with NullPointerException, and a second call replaces the earlier component.
     */
    public Builder setAppComponent(AwaniComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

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

  /**
   * Supplies AudioClipCallback from getNotificationHelper. Like the other adapters, it does no
   * caching and rejects null.
   */
  private static class FeatureProvider implements Provider<AudioClipCallback> {
    private final AwaniComponent component;

    FeatureProvider(AwaniComponent component) {
      this.component = component;
    }

    @Override
    public AudioClipCallback get() {
      return Preconditions.checkNotNull(
          component.getNotificationHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
