/*
 * Groups the home screen's feature items and builds each one from its own entry in a loosely typed
 * map, so a caller can parse one nested map without knowing how each item is laid out.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import my.com.fendavel.awani.core.models.FeatureHomeModel

data class FeatureHome(
    override val newsTags: NewsTagItem,
    override val breakingNews: BreakingNewsItem,
    override val trendingTopics: TrendingTopicItem,
    override val webStories: WebStoryItem,
    override val articleDetail: ArticleDetail,
    override val shareUrls: ShareUrlItem,
    override val prayerTimes: PrayerTimesItem,
    override val heroStory: HeroStoryItem
) : FeatureHomeModel {
    companion object {
        /**
         * This default is built by hand, not by parsing an empty map: the first arguments are
         * true, numbers are zero, and text, lists and maps are empty.
         */
        val EMPTY_MODEL = FeatureHome(
            NewsTagItem(true, emptyList()),
            BreakingNewsItem(true, 0),
            TrendingTopicItem(true, 0, emptyList()),
            WebStoryItem(true, "", "", "", 0, 0),
            ArticleDetail.EMPTY_OBJECT,
            ShareUrlItem(),
            PrayerTimesItem(emptyMap()),
            HeroStoryItem(emptyMap())
        )
    }

    /**
     * Each key's value must be a map or absent; null or missing falls back to an empty HashMap,
     * while any other type throws ClassCastException at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(map: Map<String, Any?>) : this(
        NewsTagItem((map["newsTags"] as Map<String, Any?>?) ?: HashMap()),
        BreakingNewsItem((map["breakingNews"] as Map<String, Any?>?) ?: HashMap()),
        TrendingTopicItem((map["trendingTopics"] as Map<String, Any?>?) ?: HashMap()),
        WebStoryItem((map["webStories"] as Map<String, Any?>?) ?: HashMap()),
        ArticleDetail((map["articleDetail"] as Map<String, Any?>?) ?: HashMap()),
        ShareUrlItem((map["shareUrls"] as Map<String, Any?>?) ?: HashMap()),
        PrayerTimesItem((map["prayerTimes"] as Map<String, Any?>?) ?: HashMap()),
        HeroStoryItem((map["heroStory"] as Map<String, Any?>?) ?: HashMap())
    )
}
