/*
 * Adapts a single free-text topic into a TrendingTopicModel for deep links. The raw string fills
 * every tag and keyword field, and the image and playlist fields stay empty.
 */
package my.com.fendavel.awani.core.models

class DeeplinkTrendingTopicModel(trendingTopic: String) : TrendingTopicModel {
    override val imageUrl = ""
    /**
     * Capitalises the first letter of each space-separated word, so "banjir kilat" becomes "Banjir
     * Kilat".
     */
    override val title = trendingTopic.split(" ").joinToString(" ") { it.capitalize() }
    override val tag = trendingTopic
    override val articleTag = trendingTopic
    override val articleCategoryId = ""
    override val sfvPlaylist = ""
    override val dmPlaylist = ""
    override val sfvTag = trendingTopic
    override val dmTag = trendingTopic
    override val keyword = trendingTopic
}
