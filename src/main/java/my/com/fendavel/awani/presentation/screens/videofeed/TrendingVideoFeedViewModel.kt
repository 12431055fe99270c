/*
 * Runs the search video feed flow for a trending topic: page requests go to the content
 * repository's video feed with the topic's keyword, and the screen reports a fixed source name.
 * All other behaviour comes from SearchVideoFeedViewModel, which receives every constructor
 * argument except the topic.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import io.reactivex.Observable
import my.com.fendavel.android.shared.services.logger.LoggerService
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.FeedCallback
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.TrendingTopicModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository

class TrendingVideoFeedViewModel(scheduler: SchedulerProvider,
                                 configRepository: ConfigRepository,
                                 contentRepository: ContentRepository,
                                 notificationRepository: NotificationRepository,
                                 analyticsService: FeedCallback,
                                 selectedFeed: MutableFeedModel,
                                 allFeeds: List<MutableFeedModel>,
                                 feedIndex: Int, currentSearchText: String,
                                 private val trendingTopicModel: TrendingTopicModel,
                                 loggerService: LoggerService) :
        SearchVideoFeedViewModel(scheduler, configRepository, contentRepository, notificationRepository, analyticsService, selectedFeed, allFeeds, feedIndex, currentSearchText, loggerService) {

    /**
     * A constant label for this feed's source, the same on every read.
     */
    override val sourceName: String
        get() = "Trending Topik"

    /**
     * Queries with the topic keyword, not the search text given to the base class; page, size and
     * site pass through unchanged.
     */
    override fun fetchPage(page: Int, size: Int, site: String): Observable<List<MutableFeedModel>> {
        return contentRepository.getVideoFeed(page, size, trendingTopicModel.keyword, site)
    }

}
