/*
 * Builds the podcast details fragment for one podcast through a Dagger graph that depends on
 * AwaniComponent. createFragment passes the app component and a module holding the podcast to the
 * generated builder, then reads the fragment back from the built component. The module makes the
 * view model from services taken from the parent graph plus the podcast, then assigns it to a new
 * fragment. Each call builds a new graph, so it returns a new fragment and a new view model.
 */
package my.com.fendavel.awani.presentation.screens.podcastdetails

import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.PodcastModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.podcast.PodcastRepository
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class PodcastDetailsFactory(
    presentationComponent: AwaniComponent,
    private val podcastModel: PodcastModel
) : PresentationHolder<PodcastDetailsFragment>(presentationComponent) {

    /**
     * The podcastModel given to the factory goes into the module. Every fragment built here is
     * therefore tied to that one podcast.
     */
    override fun createFragment(): PodcastDetailsFragment {
        return DaggerPodcastDetailsComponent.newBuilder()
            .setAppComponent(presentationComponent)
            .setModule(PodcastDetailsModule(podcastModel))
            .build()
            .fragment
    }

    @dagger.Component(dependencies = [AwaniComponent::class],
        modules = [PodcastDetailsModule::class])
    /**
     * The built component exposes the fragment through the PodcastDetailsFragmentProvider getter,
     * and createFragment reads that getter after build.
     */
    interface PodcastDetailsFactoryComponent : PodcastDetailsFragmentProvider

    /**
     * The module is a class and not an object because it carries the per-factory podcastModel,
     * which the parent graph does not supply.
     */
    @dagger.Module
    class PodcastDetailsModule(private val podcastModel: PodcastModel) {

        /**
         * These parameters must be exposed by AwaniComponent, since it is a component
         * dependency.
         */
        @dagger.Provides
        fun provideViewModel(
            schedulerProvider: SchedulerProvider,
            podcastRepository: PodcastRepository,
            configRepository: ConfigRepository,
            analyticsService: AppViewCallbacks
        ): PodcastDetailsViewModel {
            return DefaultPodcastDetailsViewModel(
                schedulerProvider,
                podcastRepository,
                configRepository,
                podcastModel,
                analyticsService
            )
        }

        @dagger.Provides
        fun provideFragment(viewModel: PodcastDetailsViewModel): PodcastDetailsFragment {
            // The view model is assigned after construction. The fragment's viewModel stays unset
            // until this provider returns.
            return PodcastDetailsFragment().apply {
                this.viewModel = viewModel
            }
        }
    }

    interface PodcastDetailsFragmentProvider {
        val fragment: PodcastDetailsFragment
    }


}
