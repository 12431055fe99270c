/*
 * Gives each event declared by AppViewCallbacks and the callback facets shown here an empty body,
 * so a tracker subclass overrides only the events it reports, and any other call does nothing. No
 * state is kept, and the order of calls does not matter. Several facets declare the same signature
 * (openUrl, showMessage, navigateTo, and the video tag and progress events). One override here, or
 * in a subclass, answers for all of them, whichever facet type the caller holds.
 */
package my.com.fendavel.awani.analytics

import my.com.fendavel.awani.core.models.AudioClipModel
import my.com.fendavel.awani.core.models.AutoPlaybackCondition
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.FeedType
import my.com.fendavel.awani.core.models.NewsTagModel
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.core.models.PodcastModel
import my.com.fendavel.awani.core.models.PrayerTimeModel
import my.com.fendavel.awani.core.models.ProductModel
import my.com.fendavel.awani.core.models.TrendingTopicModel
import my.com.fendavel.awani.core.models.UlmProfileModel
import my.com.fendavel.awani.core.models.VideoCategoryModel

/**
 * AppViewCallbacks with every event ignored, so a tracker overrides only the events it reports.
 */
abstract class AbstractAppViewCallbacks : AppViewCallbacks {
    override fun onArticlesRefreshed() {}
    /**
     * The model may be null, so an override that reads it has to handle that case itself.
     */
    override fun onFeedCommented(model: FeedModel?, source: String) {}
    override fun onFeedScrolled(model: FeedModel?, position: Int, duration: Int, source: String) {}
    override fun selectState(name: String) {}
    override fun onFeedBookmarked(feed: FeedModel, category: String) {}
    override fun onSignOut() {}
    override fun onSignIn() {}
    override fun onVideoAutoPlayChanged(option: AutoPlaybackCondition) {}
    override fun onProfileUpdated(profile: UlmProfileModel) {}
    /**
     * The flag is nullable, so a tracker can receive true, false or null.
     */
    override fun onPrayerTimesToggled(enabled: Boolean?) {}
    override fun onVideoShared(itemId: String, itemName: String) {}
    /**
     * Like playAudioClip, it takes a nullable clip plus a seconds count that this layer passes on
     * unchanged.
     */
    override fun queueAudioClip(audioClip: AudioClipModel?, seconds: Int) {}
    override fun updatePrayerTime(time: PrayerTimeModel?, isOn: Boolean) {}
    override fun onPause() {}
    override fun onVideosRefreshed() {}
    override fun onVideoCategoryOpened(category: VideoCategoryModel) {}
    override fun onVideoFeedClicked(type: String, feed : FeedModel) {}
    override fun onFeedTypeChanged(feedType: FeedType) {}
    override fun shareAudioClip(audioClip: AudioClipModel?) {}
    override fun onPodcastQueryChanged(type: String) {}
    /**
     * Declared by both FeedCallback and VideoCallback, so this one override covers either facet.
     */
    override fun onVideoTagSelected(itemId: String, itemName: String) {}
    override fun onFeedViewed(model: FeedModel?, position: Int, duration: Int, source: String) {}
    /**
     * Declared by six facets (ArticleCallback, NotificationActionCallback,
     * NotificationDetailCallback, NotificationListCallback, PodcastCallback and VideoCallback),
     * and this single body serves every one.
     */
    override fun openUrl(screenName: String) {}
    override fun onVideoSearched(type: String) {}
    override fun openNotificationDetail(item: NotificationModel) {}
    override fun updatePrayerTimes() {}
    override fun onNotificationAction(feed: NotificationModel, source: String) {}
    override fun setAutoPlay(enabled: Boolean) {}
    override fun playAudioClip(audioClip: AudioClipModel?, seconds: Int) {}
    override fun showLocation(name: String) {}
    override fun onNewsTagSelected(tag: NewsTagModel?) {}
    override fun onProductSelected(product: ProductModel) {}
    override fun onFeedLiked(feed: FeedModel, category: String) {}
    /**
     * Shared by FeedViewCallback, PodcastCallback and VideoCallback.
     */
    override fun navigateTo(iconName: String) {}
    override fun onResume() {}
    override fun onTrendingTopicClicked(trendingTopic: TrendingTopicModel?) {}
    override fun onPodcastSubscribed(channel: PodcastModel) {}
    override fun onNewsTagClicked(tag: NewsTagModel?) {}
    override fun showPrayerNotification() {}
    override fun onPositionChanged(index: Int) {}
    override fun hidePrayerNotification() {}
    /**
     * Shared by FeedCallback, NotificationDetailCallback, NotificationListCallback,
     * PodcastCallback and VideoCallback.
     */
    override fun showMessage(screenName: String) {}
    override fun onPodcastSelected(channel: PodcastModel) {}
    override fun showPrayerTimes() {}
    override fun openNotification(article: NotificationModel) {}
    override fun onArticleOpened(video: FeedModel) {}
    override fun onNotificationOpened(notificationModel: NotificationModel) {}
    override fun requestLocation() {}
    override fun onVideoCategorySelected(itemName: String) {}
    override fun onFeedTagShared(feed: FeedModel, newsTag: NewsTagModel?) {}
    override fun onFeedSelected(feed: FeedModel?) {}
    override fun onHomeFeedClicked(feed: FeedModel, newsTag: NewsTagModel?) {}
    /**
     * Takes itemId before itemName, while onVideoProgressSaved takes itemName first, so positional
     * callers must match each order.
     */
    override fun onVideoProgressUpdated(itemId: String, itemName: String, position: Int) {}
    override fun onNotificationClicked(feed: NotificationModel, source: String) {}
    override fun dismissDialog() {}
    override fun clearNotifications() {}
    override fun onNotificationsRefreshed() {}
    override fun openQiblaCompass() {}
    override fun onFeedTagOpened(feed: FeedModel, newsTag: NewsTagModel?) {}
    override fun onVideoProgressSaved(itemName: String, itemId: String, position: Int) {}
    override fun onPodcastAudioClipPlayed(audioClip: AudioClipModel) {}
    override fun showEmptyState() {}
}
