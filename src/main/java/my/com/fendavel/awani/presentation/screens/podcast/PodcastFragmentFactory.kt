/*
 * Builds a PodcastFragment wired to a DefaultPodcastViewModel through Dagger, carrying a
 * DeeplinkModel into that view model. Each createFragment call builds a new component with a new
 * PodcastModule holding the factory's deeplink. That module is the only route by which the
 * deeplink reaches the view model. The other four inputs come from bindings outside the module,
 * with AwaniComponent declared as the dependency. Reading the component's fragment property runs
 * PodcastModule.createFragment, which first needs createViewModel.
 */
package my.com.fendavel.awani.presentation.screens.podcast

import dagger.Component
import dagger.Module
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.PodcastCallback
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.podcast.PodcastRepository
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class PodcastFragmentFactory(
    presentationComponent: AwaniComponent,
    private val deeplink: DeeplinkModel
) : PresentationHolder<PodcastFragment>(presentationComponent) {
    @Override
    override fun createFragment(): PodcastFragment {
        val fragment = my.com.fendavel.awani.presentation.screens.podcast.PodcastComponent.builder()
            .component(presentationComponent)
            .podcastModule(
                PodcastModule(deeplink)
            )
            .build().fragment

        return fragment
    }

    @Component(
        modules = [PodcastFragmentFactory.PodcastModule::class],
        dependencies = [AwaniComponent::class]
    )
    interface PodcastComponent :
        PodcastFragmentFactory.PodcastInjector {
    }

    interface PodcastInjector {
        val fragment: PodcastFragment
    }

    @Module
    class PodcastModule(private val deeplink: DeeplinkModel) {
        /**
         * The deeplink is passed last, after the four injected services, matching the
         * constructor's parameter order.
         */
        @Provides
        fun createViewModel(
            schedulerProvider: SchedulerProvider,
            configRepository: ConfigRepository,
            podcastRepository: PodcastRepository,
            analyticsService: PodcastCallback
        ): PodcastViewModel = DefaultPodcastViewModel(
            schedulerProvider,
            configRepository,
            podcastRepository,
            analyticsService,
            deeplink
        )

        /**
         * Sets viewModel after construction, so a PodcastFragment made any other way gets no view
         * model from this module.
         */
        @Provides
        fun createFragment(
            viewModel: PodcastViewModel
        ): PodcastFragment {
            val fragment = PodcastFragment()
            fragment.viewModel = viewModel
            return fragment
        }
    }
}
