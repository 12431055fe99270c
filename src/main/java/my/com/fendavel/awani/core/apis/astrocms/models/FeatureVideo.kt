/*
 * Builds the video section from four sub-maps, one per item, and offers a hand-built EMPTY_MODEL
 * for when no data exists.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import my.com.fendavel.awani.core.models.FeatureVideoModel
import my.com.fendavel.awani.core.models.LiveTvModel

data class FeatureVideo(
    override val videoCategories: VideoCategoryItem,
    override val trendingVideo: TrendingVideoItem,
    override val liveTv: LiveTVItem,
    override val latestVideo: LatestVideoItem
) : FeatureVideoModel {
    companion object {
        /**
         * The live TV default holds one default LiveTvModel rather than an empty list, so a list
         * read from this default is never empty.
         */
        val EMPTY_MODEL =
            FeatureVideo(
                VideoCategoryItem(true, emptyList()),
                TrendingVideoItem(true, ""),
                LiveTVItem(true, listOf(LiveTvModel())),
                LatestVideoItem(true, "", "")
            )
    }

    /**
     * The latest-video item is read from the key "latestVideos", while each other key matches its
     * property name.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(map: Map<String, Any?>) : this(
        VideoCategoryItem((map["videoCategories"] as Map<String, Any?>?) ?: HashMap()),
        TrendingVideoItem((map["trendingVideo"] as Map<String, Any?>?) ?: HashMap()),
        LiveTVItem((map["liveTv"] as Map<String, Any?>?) ?: HashMap()),
        LatestVideoItem((map["latestVideos"] as Map<String, Any?>?) ?: HashMap())
    )
}
