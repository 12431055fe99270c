/*
 * Builds the search container screen through Dagger. createFragment assembles a component from the
 * app-wide AwaniComponent and a module that holds the trending topic and deeplink, then returns
 * the fragment that component provides. Inside the module the providers chain: the fragment
 * provider asks for a SearchViewModel, and the view model provider builds one from the scheduler,
 * config repository and analytics callbacks of the parent component plus the module's topic and
 * deeplink. The view model is put on the fragment by a plain property assignment.
 */
package my.com.fendavel.awani.presentation.screens.searchcontainer

import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.core.models.DeeplinkModel
import my.com.fendavel.awani.core.models.TrendingTopicModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class SearchContainerBuilder(
    presentationComponent: AwaniComponent,
    private val trendingTopic: TrendingTopicModel,
    private val deeplinkModel: DeeplinkModel
) : PresentationHolder<SearchContainerFragment>(presentationComponent) {
    /**
     * Set only by createFragment; reading it earlier throws.
     */
    private lateinit var component: SearchContainerComponent

    override fun createFragment(): SearchContainerFragment {
        // Every createFragment call builds a new component, giving a new fragment and view model
        // for the same topic and deeplink.
        component = SearchContainerComponentImpl.builder()
            .appComponent(presentationComponent)
            .module(SearchContainerModule(trendingTopic, deeplinkModel))
            .build()
        // Neither the provider nor the component carries a scope annotation, so each read of this
        // property runs the fragment provider again and yields a new fragment with its own view
        // model.
        return component.fragment
    }

    @dagger.Module
    class SearchContainerModule(
        private val trendingTopic: TrendingTopicModel,
        private val deeplinkModel: DeeplinkModel
    ) {
        @dagger.Provides
        fun createFragment(viewModel: SearchViewModel): SearchContainerFragment {
            return SearchContainerFragment().apply {
                this.viewModel = viewModel
            }
        }

        @dagger.Provides
        fun createViewModel(schedulerProvider: SchedulerProvider, configRepository: ConfigRepository, analyticsService: AppViewCallbacks): SearchViewModel {
            return DefaultSearchContainerViewModel(
                schedulerProvider,
                configRepository,
                trendingTopic,
                deeplinkModel,
                analyticsService
            )
        }
    }

    /**
     * A component dependency exposes only the provision methods of AwaniComponent, so
     * SchedulerProvider, ConfigRepository and AppViewCallbacks have to be declared there for this
     * graph to compile.
     */
    @dagger.Component(dependencies = [AwaniComponent::class], modules = [SearchContainerModule::class])
    interface SearchContainerComponent: SearchContainerProvider

    interface SearchContainerProvider {
        val fragment: SearchContainerFragment
    }
}
