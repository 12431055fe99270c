/*
 * Runs the video search for one fixed trending topic: the inherited search flow is kept, but every
 * page is fetched with the topic's keyword rather than a typed query. The topic is also carried in
 * each SearchVideoInfo the view model builds.
 */
package my.com.fendavel.awani.presentation.screens.videosearch

import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.ArticleCallback
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.SearchVideoInfo
import my.com.fendavel.awani.core.models.TrendingTopicModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository

class TrendingVideoSearchViewModel(scheduler: SchedulerProvider,
                              contentRepository: ContentRepository,
                              configRepository: ConfigRepository,
                              analyticsService: ArticleCallback,
                              private val trendingTopic: TrendingTopicModel)
    : DefaultVideoSearchViewModel(scheduler, contentRepository, configRepository, analyticsService) {

    override fun onScreenShown() {
        super.onScreenShown()
        // The first page loads as soon as the screen is shown, with no typed search needed.
        getVideoSearchResults()
    }

    override fun buildSearchVideoInfo(feedModel: MutableFeedModel): SearchVideoInfo {
        // currentFeeds, currentPage and currentQuery are read at call time, so the info reflects
        // the paging state when the item is built.
        return SearchVideoInfo(feedModel, currentFeeds, currentPage, currentQuery, trendingTopic)
    }

    /**
     * Uses trendingTopic.keyword instead of currentQuery, so paging with nextPage stays within the
     * same topic whatever the query holds.
     */
    override fun fetchVideoFeed(nextPage: Int, pageSize: Int, site: String) = repository().getVideoFeed(nextPage, pageSize, trendingTopic.keyword, site)
}
