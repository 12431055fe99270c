/*
 * Every member is read-only and non-null. DefaultConfigRepository.getTheme builds a ThemeModel
 * from the stored Config on each subscription, so a newly stored CMS fetch appears on the next
 * subscription. Colours stay strings, tabs are astrocms Theme.Tab items, and the titles are
 * grouped by screen: video, podcast and setting.
 */
package my.com.fendavel.awani.core.models

import my.com.fendavel.awani.core.apis.astrocms.models.Theme

/**
 * CMS theme: landing screen, placeholder colours, bottom tabs and section titles.
 */
interface ThemeModel {
    val landingTitle: String
    val landingContent: String
    val landingImageURL: String
    val landingTabletImageURL: String
    val placeholderColors: List<String>
    val tabs: List<Theme.Tab>

    val videoLatestTitle: String
    val videoTrendingTitle: String
    val videoLiveTvTitle: String
    val videoCategoriesTitle: String
    val liveTvVideoScheduleTitle: String

    val podcastChannelsTitle: String
    val podcastLatestTitle: String

    val settingPresentationTypeTitle: String
    val settingVideoAutoPlayTitle: String
    val settingPrayerTimesTitle: String
    val settingNotificationTitle: String
    val settingAboutUsTitle: String
    val settingFaqTitle: String
    val settingContactUsTitle: String
    val settingFeedbackTitle: String
    val settingBookmarksTitle: String
}
