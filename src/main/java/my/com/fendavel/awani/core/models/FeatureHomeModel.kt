/*
 * Groups the home tab's CMS entries under FeatureModel.home. Every member except articleDetail is
 * an item type from the astrocms models package. articleDetail is the ArticleDetailModel
 * interface, which holds the base URLs and the index of the one in use.
 */
package my.com.fendavel.awani.core.models

import my.com.fendavel.awani.core.apis.astrocms.models.BreakingNewsItem
import my.com.fendavel.awani.core.apis.astrocms.models.HeroStoryItem
import my.com.fendavel.awani.core.apis.astrocms.models.NewsTagItem
import my.com.fendavel.awani.core.apis.astrocms.models.PrayerTimesItem
import my.com.fendavel.awani.core.apis.astrocms.models.ShareUrlItem
import my.com.fendavel.awani.core.apis.astrocms.models.TrendingTopicItem
import my.com.fendavel.awani.core.apis.astrocms.models.WebStoryItem

/**
 * CMS features of the home tab.
 */
interface FeatureHomeModel {
    val newsTags: NewsTagItem
    val breakingNews: BreakingNewsItem
    val trendingTopics: TrendingTopicItem
    val webStories: WebStoryItem
    val articleDetail: ArticleDetailModel
    val shareUrls: ShareUrlItem
    val prayerTimes: PrayerTimesItem
    val heroStory: HeroStoryItem
}
