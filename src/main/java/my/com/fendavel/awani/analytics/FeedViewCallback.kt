/*
 * AppViewCallbacks inherits these Unit-returning events. navigateTo is also declared by
 * PodcastCallback and VideoCallback, so one implementation answers all three.
 */
package my.com.fendavel.awani.analytics

import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.NewsTagModel
import my.com.fendavel.awani.core.models.TrendingTopicModel

/** Analytics events of the main shell (bottom tabs) and the news home feed. */
interface FeedViewCallback {
    fun onPositionChanged(index: Int)
    fun navigateTo(iconName: String)
    fun onHomeFeedClicked(feed: FeedModel, newsTag: NewsTagModel?)
    /**
     * The tag is nullable, as it is in onNewsTagClicked, so implementations must cope with null.
     */
    fun onNewsTagSelected(tag: NewsTagModel?)
    fun onNewsTagClicked(tag: NewsTagModel?)
    fun onTrendingTopicClicked(trendingTopic: TrendingTopicModel?)
    fun onFeedSelected(feed: FeedModel?)
    fun onFeedTagShared(feed: FeedModel, newsTag: NewsTagModel?)
    fun onFeedTagOpened(feed: FeedModel, newsTag: NewsTagModel?)
}
