/*
 * Builds the video feed screen by creating a Dagger component that depends on the shared
 * AwaniComponent and takes a module carrying the screen's arguments. The module returns a
 * VideoFeedFragment with its view model already set, and it picks the view model's concrete class
 * from which arguments hold real values. Control runs from createFragment, through the component
 * builder and the module's two provider methods, to a finished fragment.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import dagger.Component
import dagger.Module
import dagger.Provides
import my.com.fendavel.android.shared.services.logger.LoggerService
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.FeedCallback
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.TrendingTopicModel
import my.com.fendavel.awani.core.models.VideoCategoryModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository
import my.com.fendavel.awani.presentation.screens.base.PresentationHolder

class VideoFeedFragmentFactory(
    presentationComponent: AwaniComponent,
    private val feedToPlay: MutableFeedModel,
    private val allFeeds: List<MutableFeedModel>,
    private val videoCategoryModel: VideoCategoryModel,
    private val index: Int,
    private val currentSearchText: String,
    private val categoryAnalytics: String,
    private val trendingTopicModel: TrendingTopicModel
) : PresentationHolder<VideoFeedFragment>(presentationComponent) {
    /**
     * Builds a new component on every call, and the provider methods have no scope, so each call
     * returns a new fragment with its own new view model.
     */
    override fun createFragment(): VideoFeedFragment =
        my.com.fendavel.awani.presentation.screens.videofeed.VideoFeedComponent.builder()
            .setComponent(presentationComponent)
            .setModule(VideoFeedModule(feedToPlay, allFeeds, videoCategoryModel, index, currentSearchText, categoryAnalytics, trendingTopicModel))
            .build()
            .createFragment()

    /**
     * The component inherits this provision method, so Dagger's component exposes the module-built
     * fragment through it.
     */
    interface VideoFeedFragmentProvider {
        fun createFragment(): VideoFeedFragment
    }

    @Component(
        dependencies = [AwaniComponent::class],
        modules = [VideoFeedModule::class]
    )
    /**
     * Needs AwaniComponent to supply the scheduler, repositories, analytics callback and logger
     * that createViewModel asks for. The VideoFeedModule instance supplies the screen arguments.
     */
    interface VideoFeedComponent : VideoFeedFragmentProvider

    /**
     * Holds the arguments passed into the factory so that the provider methods can read them when
     * Dagger resolves the graph.
     */
    @Module
    class VideoFeedModule(
        private val feedToPlay: MutableFeedModel,
        private val allFeeds: List<MutableFeedModel>,
        private val videoCategoryModel: VideoCategoryModel,
        private val index: Int,
        private val currentSearchText: String,
        private val categoryAnalytics: String,
        private val trendingTopicModel: TrendingTopicModel
    ) {
        /**
         * The view model is set on the fragment after construction instead of being passed to a
         * constructor, so the fragment must not use it before this assignment.
         */
        @Provides
        fun createFragment(viewModel: VideoFeedContract): VideoFeedFragment =
            VideoFeedFragment().also { it.viewModel = viewModel }

        // Picks the feed source: category, default, search, trending topic, or latest otherwise.
        @Provides
        fun createViewModel(
            schedulerProvider: SchedulerProvider,
            configRepository: ConfigRepository,
            contentRepository: ContentRepository,
            notificationRepository: NotificationRepository,
            analyticsService: FeedCallback,
            loggerService: LoggerService
        ): VideoFeedContract =
            when {
                // Branch order sets priority, and the first match wins. A category other than
                // EMPTY_CATEGORY overrides every other argument. For example, a real category with
                // a non-blank search text still produces a CategoryVideoFeedViewModel.
                videoCategoryModel != VideoFeedContract.EMPTY_CATEGORY -> CategoryVideoFeedViewModel(
                    schedulerProvider, configRepository, contentRepository, notificationRepository, analyticsService, videoCategoryModel, loggerService, feedToPlay
                )
                // With index equal to NO_POSITION, the search text and trending topic are ignored,
                // even when they are set.
                index == VideoFeedContract.NO_POSITION -> DefaultVideoFeedViewModel(
                    schedulerProvider, configRepository, contentRepository, notificationRepository, analyticsService, feedToPlay, allFeeds, loggerService
                )
                // A search text made only of whitespace counts as blank, so it falls through to
                // the trending or latest branch.
                currentSearchText.isNotBlank() -> SearchVideoFeedViewModel(
                    schedulerProvider, configRepository, contentRepository, notificationRepository, analyticsService, feedToPlay, allFeeds, index, currentSearchText, loggerService
                )
                // Only reached when there is no category, there is a real position and the search
                // text is blank. The search text passed here is therefore always blank.
                trendingTopicModel != TrendingTopicModel.EMPTY_MODEL -> TrendingVideoFeedViewModel(
                    schedulerProvider, configRepository, contentRepository, notificationRepository, analyticsService, feedToPlay, allFeeds, index, currentSearchText, trendingTopicModel, loggerService
                )
                else -> LatestVideoFeedViewModel(
                    schedulerProvider, configRepository, contentRepository, notificationRepository, analyticsService, feedToPlay, allFeeds, index, categoryAnalytics, loggerService
                )
            }
    }
}
