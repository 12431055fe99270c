/*
 * Builds the playlist dialog through a Dagger component that depends on AwaniComponent for the
 * scheduler provider, the podcast repository and AudioClipCallback. The module's providers are
 * unscoped, so each createFragment call builds a fresh component, view model and fragment, with
 * that view model injected as the fragment's presenter.
 */
package my.com.fendavel.awani.presentation.screens.podcastplaylist

import dagger.Component
import dagger.Module
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.repositories.podcast.PodcastRepository
import my.com.fendavel.awani.analytics.AudioClipCallback
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class PodcastPlaylistScreenProvider(presentationComponent: AwaniComponent):
    PresentationHolder<PodcastPlaylistDialogFragment>(presentationComponent) {

    @Component(dependencies = [
        AwaniComponent::class
    ], modules = [
        PodcastPlaylistModule::class
    ])
    interface PodcastPlaylistComponent : PodcastPlaylistFragmentProvider

    @Module
    class PodcastPlaylistModule {

        /**
         * The fragment keeps its no-argument constructor, so the view model is assigned as
         * presenter after construction.
         */
        @Provides
        fun newFragment(viewModel: PodcastPlaylistViewModel) = PodcastPlaylistDialogFragment().apply {
            this.presenter = viewModel
        }

        /**
         * DefaultPodcastPlaylistViewModel is the implementation behind the interface type the
         * fragment receives.
         */
        @Provides
        fun provideViewModel(schedulerProvider: SchedulerProvider,podcastRepository: PodcastRepository,analyticsService: AudioClipCallback): PodcastPlaylistViewModel = DefaultPodcastPlaylistViewModel(
            schedulerProvider,podcastRepository, analyticsService
        )
    }

    interface PodcastPlaylistFragmentProvider {
        fun getFragment() : PodcastPlaylistDialogFragment
    }

    /**
     * A new component is built on each call and nothing here caches it, so no state is shared
     * between created fragments.
     */
    private fun initializeComponent() = DaggerPodcastPlaylistComponent.newBuilder()
            .setAppComponent(presentationComponent)
            .setModule(PodcastPlaylistModule())
            .build()

    override fun createFragment(): PodcastPlaylistDialogFragment = initializeComponent().getFragment()
}
