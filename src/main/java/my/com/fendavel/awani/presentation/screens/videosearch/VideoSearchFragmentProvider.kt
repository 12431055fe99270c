/*
 * Builds the video search screen's fragment through a Dagger component. The provider holds the
 * trending topic, and createFragment() wraps it in a new VideoSearchModule. The module uses the
 * topic to pick which view model to build, then sets that view model on a fresh
 * VideoSearchFragment. The scheduler provider, the repositories and the analytics callback come
 * from the AwaniComponent passed to the constructor.
 */
package my.com.fendavel.awani.presentation.screens.videosearch

import dagger.Component
import dagger.Module
import dagger.Provides
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.core.models.TrendingTopicModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder
import my.com.fendavel.awani.analytics.ArticleCallback

/**
 * Keeps the trending topic so that each createFragment() can hand it to a new module.
 */
class VideoSearchFragmentProvider(presentationComponent: AwaniComponent, private val trendingTopicModel: TrendingTopicModel) : PresentationHolder<VideoSearchFragment>(presentationComponent) {
    /**
     * Exposes the assembled fragment, which createFragment() takes from the built component by
     * calling fragment().
     */
    interface VideoSearchComponent {
        fun fragment(): VideoSearchFragment
    }

    /**
     * Combines the app component's bindings with the module's, so the module's providers receive
     * the scheduler, repositories and analytics callback without building them.
     */
    @Component(dependencies = [AwaniComponent::class], modules = [VideoSearchFragmentProvider.VideoSearchModule::class])
    interface VideoSearchSubcomponent : VideoSearchFragmentProvider.VideoSearchComponent

    @Module
    class VideoSearchModule(private val trendingTopicModel: TrendingTopicModel) {
        @Provides
        fun createViewModel(
            schedulerProvider: SchedulerProvider,
            contentRepository: ContentRepository,
            configRepository: ConfigRepository,
            analyticsService: ArticleCallback
        ): VideoSearchViewModel {
            // An empty topic means a plain search; any other topic scopes the search to it
            return if (trendingTopicModel == TrendingTopicModel.EMPTY_MODEL)
                DefaultVideoSearchViewModel(
                    schedulerProvider,
                    contentRepository,
                    configRepository,
                    analyticsService
                )
            else
                TrendingVideoSearchViewModel(
                    schedulerProvider,
                    contentRepository,
                    configRepository,
                    analyticsService,
                    trendingTopicModel
                )
        }

        /**
         * A new fragment is made on every provision, and its viewModel is assigned directly here.
         */
        @Provides
        fun createFragment(viewModel: VideoSearchViewModel) = VideoSearchFragment().apply {
            this.viewModel = viewModel
        }
    }

    /**
     * Each call builds a fresh component and module, so every fragment gets its own view model
     * chosen for the held topic.
     */
    override fun createFragment(): VideoSearchFragment = DaggerVideoSearchComponent.builder()
        .appComponent(presentationComponent)
        .videoSearchModule(VideoSearchModule(trendingTopicModel))
        .build()
        .fragment()
}
