/*
 * Reached as FeatureModel.video. All four members are item types from the astrocms models package,
 * not the app-side model interfaces of this package.
 */
package my.com.fendavel.awani.core.models

import my.com.fendavel.awani.core.apis.astrocms.models.LatestVideoItem
import my.com.fendavel.awani.core.apis.astrocms.models.LiveTVItem
import my.com.fendavel.awani.core.apis.astrocms.models.TrendingVideoItem
import my.com.fendavel.awani.core.apis.astrocms.models.VideoCategoryItem

/**
 * CMS features of the video tab.
 */
interface FeatureVideoModel {
    val videoCategories: VideoCategoryItem
    val trendingVideo: TrendingVideoItem
    val liveTv: LiveTVItem
    val latestVideo: LatestVideoItem
}
