/*
 * Builds the podcast container fragment through a small Dagger graph that depends on
 * AwaniComponent for the scheduler provider and analytics callbacks. createFragment builds a fresh
 * component each time it is called. That component constructs the view model and hands it to a new
 * fragment.
 */
package my.com.fendavel.awani.presentation.screens.podcastcontainer

import dagger.Component
import dagger.Module
import dagger.Provides

import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class PodcastContainerModule(presentationComponent: AwaniComponent) : PresentationHolder<PodcastContainerFragment>(presentationComponent) {
    override fun createFragment(): PodcastContainerFragment = my.com.fendavel.awani.presentation.screens.podcastcontainer.PodcastContainerComponent.builder()
            .component(presentationComponent)
            .podcastContainerFactory(PodcastContainerFactory)
            .build()
            .fragment

    interface PodcastContainerInjector {
        val fragment: PodcastContainerFragment
    }

    /**
     * As a component dependency, AwaniComponent must expose SchedulerProvider and AppViewCallbacks
     * through provision methods, or Dagger fails to generate this component.
     */
    @Component(dependencies = [AwaniComponent::class], modules = [PodcastContainerFactory::class])
    interface PodcastContainerComponent : PodcastContainerInjector

    @Module
    object PodcastContainerFactory {

        @Provides
        fun create(viewModel: PodcastContainerViewModel): PodcastContainerFragment {
            // The provides methods are unscoped, so each request yields a new fragment with its
            // own view model.
            return PodcastContainerFragment().apply { this.viewModel = viewModel }
        }

        @Provides
        fun createViewModel(
                schedulerProvider: SchedulerProvider,
                analyticsService: AppViewCallbacks
        ) : PodcastContainerViewModel {
            return DefaultPodcastContainerViewModel(schedulerProvider, analyticsService)
        }
    }
}
