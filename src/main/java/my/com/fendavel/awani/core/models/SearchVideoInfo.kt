/*
 * Bundles the feed to play, its list, page number and search text, with trendingTopicModel
 * defaulting to TrendingTopicModel.EMPTY_MODEL.
 */
package my.com.fendavel.awani.core.models

data class SearchVideoInfo(
    val feedToPlay: MutableFeedModel,
    val feeds: List<MutableFeedModel>,
    val feedPage: Int,
    val currentSearchText: String,
    val trendingTopicModel: TrendingTopicModel = TrendingTopicModel.EMPTY_MODEL
)
