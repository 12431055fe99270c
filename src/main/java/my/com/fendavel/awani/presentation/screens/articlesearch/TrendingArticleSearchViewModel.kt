/*
 * An article search that pages through the feed of one fixed trending topic instead of running a
 * free search. searchArticles replaces the parent's fetch and passes the topic keyword to
 * getFeedByCategory as the category, together with the requested page, page size and site.
 * onSearchEntered keeps the parent behaviour and then calls loadArticles, so results load as soon
 * as the screen is entered.
 */
package my.com.fendavel.awani.presentation.screens.articlesearch

import io.reactivex.Observable
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.awani.analytics.NotificationActionCallback
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.TrendingTopicModel
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository

class TrendingArticleSearchViewModel(
    scheduler: SchedulerProvider,
    contentRepository: ContentRepository,
    configRepository: ConfigRepository,
    analyticsService: NotificationActionCallback,
    private val trendingTopic: TrendingTopicModel
) : DefaultArticleSearchViewModel(
    scheduler,
    contentRepository,
    configRepository,
    analyticsService
) {
    override fun searchArticles(page: Int, pageSize: Int, site: String): Observable<List<MutableFeedModel>> {
        val keyword = trendingTopic.keyword
        return contentRepository.getFeedByCategory(page, pageSize, keyword, site)
    }

    override fun onSearchEntered() {
        super.onSearchEntered()
        loadArticles()
    }
}
