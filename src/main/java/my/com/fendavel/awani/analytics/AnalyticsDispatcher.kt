/*
 * Fans every AppViewCallbacks event out to a list of registered listeners, and writes a one-line
 * debug message through Logger before each one. Each override follows the same order: it builds a
 * message from the arguments, logs it if logging is enabled, then calls the same method with the
 * same arguments on every listener in the order they were added. The listener list and the logging
 * flag are the only shared state. Listeners can be added but never removed here. onPause, onResume
 * and dismissDialog forward their calls without logging.
 */
package my.com.fendavel.awani.analytics

import my.com.fendavel.android.shared.utils.logging.Logger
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
 * Implements the same interface it forwards to, so callers can hold it as a single
 * AppViewCallbacks. Listeners could in turn be other dispatchers.
 */
class AnalyticsDispatcher : AppViewCallbacks {

    /**
     * Kept in insertion order, which is the order in which every forwarded call reaches the
     * listeners. The list does not check for duplicates.
     */
    private val listeners = mutableListOf<AppViewCallbacks>()
    /**
     * Starts as true, so every event is logged until setLoggingEnabled(false) is called.
     */
    private var loggingEnabled = true

    /**
     * Only switches the local log line on or off. Listeners still receive every call whatever the
     * flag says.
     */
    fun setLoggingEnabled(enabled : Boolean) {
        loggingEnabled = enabled
    }

    /**
     * Appends to the end of the list. If the same instance is added twice, it receives each event
     * twice.
     */
    fun addListener(analyticsService: AppViewCallbacks) {
        listeners.add(analyticsService)
    }

    /**
     * Uses the runtime simple class name as the log tag. The class is final, so the tag is always
     * AnalyticsDispatcher. Each caller builds its interpolated message before this check runs,
     * even when logging is off.
     */
    private fun logEvent(message: String) {
        if (loggingEnabled) {
            Logger.log(javaClass.simpleName, message)
        }
    }

    override fun onArticlesRefreshed() {
        logEvent("viewVideoSearchResults:")
        listeners.forEach { it.onArticlesRefreshed() }
    }

    /**
     * A null model is allowed. Its fields interpolate as the text "null", and listeners receive
     * the null unchanged.
     */
    override fun onFeedCommented(model: FeedModel?, source: String) {
        logEvent("playVideo: ${model?.feedId} , Source: $source,  Title: ${model?.caption}")
        listeners.forEach { it.onFeedCommented(model, source) }

    }

    /**
     * Position and duration are logged raw, with no unit conversion. For example, 30 and 120 with
     * source "home" produce "30 / 120 | home".
     */
    override fun onFeedScrolled(model: FeedModel?, position: Int, duration: Int, source: String) {
        logEvent("stopVideo: ${model?.feedId} | $position / $duration | $source ")
        listeners.forEach { it.onFeedScrolled(model, position, duration, source) }

    }

    override fun selectState(name: String) {
        logEvent("selectState:$name")
        listeners.forEach { it.selectState(name) }
    }

    /**
     * The category is forwarded but not logged. Only the feed id appears in the message.
     */
    override fun onFeedBookmarked(feed: FeedModel, category: String) {
        logEvent("bookmarkVideo: ${feed.feedId}")
        listeners.forEach { it.onFeedBookmarked(feed, category) }
    }

    override fun onSignOut() {
        logEvent("pressLogoutButton: ")
        listeners.forEach { it.onSignOut() }
    }

    override fun onSignIn() {
        logEvent("pressLoginButton: ")
        listeners.forEach { it.onSignIn() }
    }

    /**
     * The when is exhaustive over AutoPlaybackCondition with no else branch. Adding a new enum
     * constant will stop this from compiling until a label is mapped for it.
     */
    override fun onVideoAutoPlayChanged(option: AutoPlaybackCondition) {
        val msg = when (option) {
            AutoPlaybackCondition.WIFI -> "wifiOnly"
            AutoPlaybackCondition.WIFI_DATA -> "enableAll"
            AutoPlaybackCondition.DISABLE -> "disable"
        }
        logEvent("Video AutoPlay: $msg")
        listeners.forEach { it.onVideoAutoPlayChanged(option) }
    }

    /**
     * Logs the profile's epuId. The whole profile object is passed on to listeners.
     */
    override fun onProfileUpdated(profile: UlmProfileModel) {
        logEvent("succesfulLogin: ${profile.epuId}")
        listeners.forEach { it.onProfileUpdated(profile) }
    }

    /**
     * The Boolean is nullable, so three log outcomes are possible: true, false or "null".
     */
    override fun onPrayerTimesToggled(enabled: Boolean?) {
        logEvent("togglePrayerTimes: $enabled")
        listeners.forEach { it.onPrayerTimesToggled(enabled) }
    }

    override fun onVideoShared(itemId: String, itemName: String) {
        logEvent("pressLiveTV: $itemId | $itemName")
        listeners.forEach { it.onVideoShared(itemId, itemName) }
    }

    /**
     * isLatest is true only when the clip is non-null and fromLatest is true. A null clip
     * therefore logs "ID: null" and "Saluran". For example, a clip with fromLatest = true at 45
     * seconds logs "Sec: 45 from Terkini".
     */
    override fun queueAudioClip(audioClip: AudioClipModel?, seconds: Int) {
        val isLatest = audioClip?.fromLatest == true
        logEvent("updateProgressPodcast: ID: ${audioClip?.mediaId}, Sec: $seconds from ${if (isLatest) "Terkini" else "Saluran"}")
        listeners.forEach { it.queueAudioClip(audioClip, seconds) }
    }

    /**
     * A null prayer time logs its title as "null". The isOn flag is forwarded as given.
     */
    override fun updatePrayerTime(time: PrayerTimeModel?, isOn: Boolean) {
        logEvent("trackSelectOnOffNotification: ${time?.title} $isOn")
        listeners.forEach { it.updatePrayerTime(time, isOn) }
    }

    /**
     * Lifecycle pass-through with no log line, paired with onResume below.
     */
    override fun onPause() {
        listeners.forEach { it.onPause() }
    }

    override fun onVideosRefreshed() {
        logEvent("updateLiveTV: ")
        listeners.forEach { it.onVideosRefreshed() }
    }

    override fun onVideoCategoryOpened(category: VideoCategoryModel) {
        logEvent("pressVideoCategory: ${category.name} ")
        listeners.forEach { it.onVideoCategoryOpened(category) }
    }

    /**
     * The type string is placed before the word "List". For example, "Latest" gives "from Latest
     * List".
     */
    override fun onVideoFeedClicked(type: String, feed : FeedModel) {
        logEvent("pressVideo: ID: ${feed.feedId}, ${feed.caption} from $type List")
        listeners.forEach { it.onVideoFeedClicked(type, feed) }
    }

    /**
     * Only FeedType.LIST gets its own label. Every other FeedType value logs as "Grid".
     */
    override fun onFeedTypeChanged(feedType: FeedType) {
        logEvent("List Style: ${if (feedType == FeedType.LIST) "List" else "Grid"}")
        listeners.forEach { it.onFeedTypeChanged(feedType) }
    }

    /**
     * Uses the same null-safe isLatest test as queueAudioClip, so a null clip logs "Saluran".
     */
    override fun shareAudioClip(audioClip: AudioClipModel?) {
        val isLatest = audioClip?.fromLatest == true
        logEvent("playPodcast: ID : ${audioClip?.mediaId}, Title: ${audioClip?.displayTitle} from ${if (isLatest) "Terkini" else "Saluran"}")
        listeners.forEach { it.shareAudioClip(audioClip) }
    }

    override fun onPodcastQueryChanged(type: String) {
        logEvent("updatePodcastList: $type List has been updated")
        listeners.forEach { it.onPodcastQueryChanged(type) }
    }

    override fun onVideoTagSelected(itemId: String, itemName: String) {
        logEvent("playLiveTv: $itemId , Title: $itemName")
        listeners.forEach { it.onVideoTagSelected(itemId, itemName) }
    }

    /**
     * Logs in the same layout as onFeedScrolled, so the two are told apart only by their message
     * prefix.
     */
    override fun onFeedViewed(model: FeedModel?, position: Int, duration: Int, source: String) {
        logEvent("updateProgressVideo: ${model?.feedId} | $position / $duration | $source ")
        listeners.forEach { it.onFeedViewed(model, position,duration, source)  }
    }

    override fun openUrl(screenName: String) {
        logEvent("trackScreen: $screenName")
        listeners.forEach { it.openUrl(screenName) }
    }

    override fun onVideoSearched(type: String) {
        logEvent("updateVideoList: $type List has been updated")
        listeners.forEach { it.onVideoSearched(type) }
    }

    override fun openNotificationDetail(item: NotificationModel) {
        logEvent("pressBookmarkResultItem: ${item.captionWebTitle}")
        listeners.forEach { it.openNotificationDetail(item) }
    }

    override fun updatePrayerTimes() {
        logEvent("trackTomorrowTabSelected:")
        listeners.forEach { it.updatePrayerTimes() }
    }

    override fun onNotificationAction(feed: NotificationModel, source: String) {
        logEvent("bookmarkArticle: ${feed.caption} | $source")
        listeners.forEach { it.onNotificationAction(feed, source)}
    }

    override fun setAutoPlay(enabled: Boolean) {
        logEvent("Allow Notification: ${if (enabled) "On" else "Off"}")
        listeners.forEach { it.setAutoPlay(enabled) }
    }

    /**
     * Shares the null handling of queueAudioClip. The seconds value is logged and forwarded
     * untouched.
     */
    override fun playAudioClip(audioClip: AudioClipModel?, seconds: Int) {
        val isLatest = audioClip?.fromLatest == true
        logEvent("stopPodcast: ID: ${audioClip?.mediaId}, Sec: $seconds from ${if (isLatest) "Terkini" else "Saluran"}")
        listeners.forEach { it.playAudioClip(audioClip, seconds) }
    }

    override fun showLocation(name: String) {
        logEvent("selectZone:$name")
        listeners.forEach { it.showLocation(name) }

    }

    /**
     * The tag may be null, which logs its title as "null".
     */
    override fun onNewsTagSelected(tag: NewsTagModel?) {
        logEvent("updateHomeFeedsList: ${tag?.title}")
        listeners.forEach { it.onNewsTagSelected(tag) }
    }

    override fun onProductSelected(product: ProductModel) {
        logEvent("pressCromoPromoItem: ${product.title}")
        listeners.forEach { it.onProductSelected(product) }
    }

    override fun onFeedLiked(feed: FeedModel, category: String) {
        logEvent("shareVideo: ${feed.feedId}")
        listeners.forEach { it.onFeedLiked(feed, category) }
    }

    override fun navigateTo(iconName: String) {
        logEvent("pressHeaderIcon: $iconName")
        listeners.forEach { it.navigateTo(iconName) }
    }

    override fun onResume() {
        listeners.forEach { it.onResume() }
    }

    override fun onTrendingTopicClicked(trendingTopic: TrendingTopicModel?) {
        logEvent("pressTrendingTopicItem: ${trendingTopic?.title}")
        listeners.forEach { it.onTrendingTopicClicked(trendingTopic) }
    }

    /**
     * Logs both id and title from the channel. Both are read directly because channel is non-null.
     */
    override fun onPodcastSubscribed(channel: PodcastModel) {
        logEvent("pressPodcastChannelItem: Saluran ${channel.id}, Name-${channel.title}")
        listeners.forEach { it.onPodcastSubscribed(channel) }
    }

    override fun onNewsTagClicked(tag: NewsTagModel?) {
        logEvent("pressNewsTag: ${tag?.title}")
        listeners.forEach { it.onNewsTagClicked(tag) }
    }

    override fun showPrayerNotification() {
        logEvent("pressLocateMe:")
        listeners.forEach { it.showPrayerNotification() }

    }

    /**
     * Maps the index to a label for the log only. 0 to 3 have fixed labels, and any other value,
     * including 4 or -1, falls to "Settings". Listeners always get the raw index, not the label.
     */
    override fun onPositionChanged(index: Int) {
        val msg = when (index) {
            0 -> "Berita"
            1 -> "Video"
            2 -> "Podcast"
            3 -> "Notifikasi"
            else -> "Settings"
        }
        logEvent("pressBottomNavigationTab: $msg")
        listeners.forEach { it.onPositionChanged(index) }
    }

    override fun hidePrayerNotification() {
        logEvent("trackTodayTabSelected:")
        listeners.forEach { it.hidePrayerNotification() }
    }

    /**
     * The screen name is logged and forwarded unchanged.
     */
    override fun showMessage(screenName: String) {
        logEvent("loadScreen: $screenName")
        listeners.forEach { it.showMessage(screenName) }
    }

    override fun onPodcastSelected(channel: PodcastModel) {
        logEvent("loadPodcastDetailsScreen: ${channel.title}")
        listeners.forEach { it.onPodcastSelected(channel) }
    }

    override fun showPrayerTimes() {
        logEvent("sharePrayerTimes:")
        listeners.forEach { it.showPrayerTimes() }
    }

    override fun openNotification(article: NotificationModel) {
        logEvent("pressArticleSearchResultItem: ${article.captionWebTitle}")
        listeners.forEach { it.openNotification(article) }

    }

    override fun onArticleOpened(video: FeedModel) {
        logEvent("pressVideoSearchResultItem: ${video.captionWebTitle}")
        listeners.forEach { it.onArticleOpened(video) }
    }

    override fun onNotificationOpened(notificationModel: NotificationModel) {
        logEvent("pressNotificationItem: ${notificationModel.caption}")
        listeners.forEach { it.onNotificationOpened(notificationModel) }
    }

    override fun requestLocation() {
        logEvent("qiblaPrayerTimes:")
        listeners.forEach { it.requestLocation() }
    }

    override fun onVideoCategorySelected(itemName: String) {
        logEvent("updateLiveTVShare: Not Implmented yet !!!")
        listeners.forEach { it.onVideoCategorySelected(itemName) }
    }

    /**
     * Interpolates the whole FeedModel, so the log text is whatever FeedModel.toString returns.
     * The newsTag is forwarded but not logged.
     */
    override fun onFeedTagShared(feed: FeedModel, newsTag: NewsTagModel?) {
        logEvent("bookmarkFeedsItem: $feed")
        listeners.forEach { it.onFeedTagShared(feed, newsTag) }

    }

    override fun onFeedSelected(feed: FeedModel?) {
        logEvent("openBreakingNews: ${feed?.feedId}, Title: ${feed?.captionWebTitle}")
        listeners.forEach { it.onFeedSelected(feed) }

    }

    /**
     * The label comes from feed.hasVideo(): true gives "Video", false gives "Article". A null
     * newsTag logs its title as "null".
     */
    override fun onHomeFeedClicked(feed: FeedModel, newsTag: NewsTagModel?) {
        val type = if (feed.hasVideo()) "Video" else "Article"
        logEvent("pressHomeFeedsItem: ID: ${feed.feedId}  -Title: ${feed.caption} - Type: $type - NewsTag: ${newsTag?.title}")
        listeners.forEach { it.onHomeFeedClicked(feed, newsTag) }
    }

    /**
     * The position is labelled as seconds in the message. For example, 90 logs "seconds: 90".
     */
    override fun onVideoProgressUpdated(itemId: String, itemName: String, position: Int) {
        logEvent("stopVideo: $itemId , Title: $itemName, seconds: $position")
        listeners.forEach { it.onVideoProgressUpdated(itemId, itemName, position) }
    }

    override fun onNotificationClicked(feed: NotificationModel, source: String) {
        logEvent("shareArticle: ${feed.caption} | $source")
        listeners.forEach { it.onNotificationClicked(feed, source) }

    }

    /**
     * Forwarded without a log line.
     */
    override fun dismissDialog() {
        listeners.forEach { it.dismissDialog() }
    }

    override fun clearNotifications() {
        logEvent("viewArticleSearchResults:")
        listeners.forEach { it.clearNotifications() }
    }

    override fun onNotificationsRefreshed() {
        logEvent("clickRateMe:")
        listeners.forEach { it.onNotificationsRefreshed() }
    }

    override fun openQiblaCompass() {
        logEvent("pressRetryButton:")
        listeners.forEach { it.openQiblaCompass() }
    }

    /**
     * Like onFeedTagShared, this logs the FeedModel's toString and forwards the newsTag without
     * logging it.
     */
    override fun onFeedTagOpened(feed: FeedModel, newsTag: NewsTagModel?) {
        logEvent("shareFeedsItem: $feed")
        listeners.forEach { it.onFeedTagOpened(feed, newsTag) }
    }

    /**
     * Parameters arrive as name first, then id. The log prints the id first, but listeners receive
     * the arguments in their original order.
     */
    override fun onVideoProgressSaved(itemName: String, itemId: String, position: Int) {
        logEvent("updateProgressVideo: $itemId | $position (secs) | $itemName ")
        listeners.forEach { it.onVideoProgressSaved(itemName, itemId, position) }
    }

    /**
     * The clip is non-null here, so fromLatest is read directly without a null check, unlike the
     * nullable audio callbacks above.
     */
    override fun onPodcastAudioClipPlayed(audioClip: AudioClipModel) {
        val isLatest = audioClip.fromLatest
        logEvent("pressPodcastEpisode: ${audioClip.displayTitle} | ${audioClip.mediaId} | ${if (isLatest) "Terkini" else "Saluran"}")
        listeners.forEach { it.onPodcastAudioClipPlayed(audioClip) }
    }

    /**
     * Last forwarder. Like the others, it logs first and then notifies every listener in insertion
     * order.
     */
    override fun showEmptyState() {
        logEvent("viewBookmarkResults: ")
        listeners.forEach { it.showEmptyState() }
    }
}
