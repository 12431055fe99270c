/*
 * Reports app interactions to Firebase Analytics as an implementation of AbstractAppViewCallbacks.
 * Most overridden callbacks build a Bundle of string parameters, mixing fixed labels with values
 * read from the passed models, and hand an event name plus that Bundle to logAnalyticsEvent, which
 * forwards them to the FirebaseAnalytics instance for appContext. A few callbacks bypass that
 * path: onProfileUpdated and onSignOut set or clear the user id, openUrl sets the current screen
 * on the activity read from RootActivity, and onVideoCategorySelected and dismissDialog send
 * nothing. No state is kept besides the context, so the callbacks need no particular call order.
 */
package my.com.fendavel.awani.analytics2

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import my.com.fendavel.awani.analytics.AbstractAppViewCallbacks
import my.com.fendavel.awani.core.apis.awanimiddleware.models.HeroStory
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
import my.com.fendavel.awani.presentation.screens.root.RootActivity

/**
 * Open so a subclass can override logAnalyticsEvent; appContext is only used to look up the
 * FirebaseAnalytics instance.
 */
open class FirebaseAnalyticsTracker(
    private val appContext: Context
) : AbstractAppViewCallbacks() {

    /**
     * Every logEvent call in this class goes through here, so an override intercepts all events,
     * but not the user-id calls in onProfileUpdated and onSignOut or the screen call in openUrl,
     * which use firebaseAnalytics() directly.
     */
    protected open fun logAnalyticsEvent(eventName: String, bundle: Bundle) {
        firebaseAnalytics().logEvent(eventName, bundle)
    }

    private fun firebaseAnalytics(): FirebaseAnalytics {
        // getInstance returns the process-wide FirebaseAnalytics object, so it is looked up on
        // each call instead of being held in a field.
        return FirebaseAnalytics.getInstance(appContext)
    }

    override fun navigateTo(iconName: String) {
        // Navigation event with the fixed list "Header" and the tapped icon's name as item_name.
        logAnalyticsEvent(
            "navigation",
            Bundle().apply {
                putString("item_list_name", "Header")
                putString("item_name", iconName)
            }
        )
    }

    override fun onNotificationClicked(feed: NotificationModel, source: String) {
        // Logs a "share" event for a notification model; item_list_name is the caller's source
        // string and item_id is feedId converted to text.
        logAnalyticsEvent(
            "share",
            Bundle().apply {
                putString("content_type", "Article")
                putString("item_category", "Berita")
                putString("item_list_name", source)
                putString("item_name", feed.caption)
                putString("item_id", feed.feedId.toString())
            }
        )
    }

    override fun onVideoCategorySelected(itemName: String) {
        // Do NOT send
    }

    override fun updatePrayerTime(notification: PrayerTimeModel?, isActive: Boolean) {
        // isActive maps to On or Off, and setting_value becomes "<title> - <status>"; with a null
        // notification the template renders the title as the text null, giving for example "null -
        // On".
        val status = if (isActive) "On" else "Off"
        logAnalyticsEvent(
            "change_setting",
            Bundle().apply {
                putString("setting_name", "Notifikasi Solat")
                putString("setting_value", "${notification?.title} - $status")
            }
        )
    }

    override fun openNotificationDetail(item: NotificationModel) {
        logAnalyticsEvent(
            "view_item",
            Bundle().apply {
                // hasVideo() decides both content_type and item_category, so a video item logs
                // Video/Video and any other item logs Article/Berita; the list name is always
                // "Disimpan" and the name comes from captionWebTitle.
                putString("content_type", if (item.hasVideo()) "Video" else "Article")
                putString("item_category", if (item.hasVideo()) "Video" else "Berita")
                putString("item_list_name", "Disimpan")
                putString("item_name", item.captionWebTitle)
                putString("item_id", item.feedId.toString())
            }
        )
    }

    override fun onVideoTagSelected(itemId: String, itemName: String) {
        logAnalyticsEvent(
            "video_player",
            Bundle().apply {
                // Play event starting at progress "0", without a percent sign, for the Live TV
                // list, using the caller-supplied id and name.
                putString("player_action", "Play")
                putString("player_progress", "0")
                putString("content_type", "Video")
                putString("item_category", "Video")
                putString("item_list_name", "Live TV")
                putString("item_name", itemName)
                putString("item_id", itemId)
            }
        )
    }

    override fun showMessage(screenName: String) {
        // Sends a view_screen event whose only parameter is the given screen name.
        logAnalyticsEvent(
            "view_screen",
            Bundle().apply {
                putString("screen_name", screenName)
            }
        )
    }

    override fun onVideoProgressSaved(itemName: String, itemId: String, position: Int) {
        logAnalyticsEvent(
            "video_player",
            Bundle().apply {
                putString("player_action", "Progress")
                // Progress is the raw position converted to text and is not bucketed through
                // formatProgressPercent, so a position of 1234 is sent as "1234".
                putString("player_progress", position.toString())
                putString("content_type", "Video")
                putString("item_category", "Video")
                putString("item_list_name", "Live TV")
                putString("item_name", itemName)
                putString("item_id", itemId)
            }
        )
    }

    override fun onHomeFeedClicked(feed: FeedModel, tag: NewsTagModel?) {
        logAnalyticsEvent(
            "view_item",
            Bundle().apply {
                putString("content_type", if (feed.hasVideo()) "Video" else "Article")
                // The HeroStory type check picks the category: a HeroStory feed logs "Hero Story"
                // and every other FeedModel logs "Berita". A null tag gives an empty list name
                // rather than null.
                putString("item_category", if (feed is HeroStory) "Hero Story" else "Berita")
                putString("item_list_name", tag?.title ?: "")
                putString("item_id", feed.feedId.toString())
                putString("item_name", feed.caption)
            }
        )
    }

    override fun onPodcastSubscribed(channel: PodcastModel) {
        // view_item for a podcast channel under the list "Saluran", with the channel id converted
        // to text.
        logAnalyticsEvent(
            "view_item",
            Bundle().apply {
                putString("content_type", "Podcast")
                putString("item_category", "Podcast")
                putString("item_list_name", "Saluran")
                putString("item_name", channel.title)
                putString("item_id", channel.id.toString())
            }
        )
    }

    override fun onPodcastSelected(channel: PodcastModel) {
        // view_item_list uses the channel title as the list name and sends no item id or item
        // name.
        logAnalyticsEvent(
            "view_item_list",
            Bundle().apply {
                putString("content_type", "Podcast")
                putString("item_category", "Podcast")
                putString("item_list_name", channel.title)
            }
        )
    }

    override fun onPositionChanged(position: Int) {
        // Positions 0 to 3 map to fixed tab labels; every other value, including negatives and
        // anything above 3, reports "Settings", so both 4 and -1 give "Settings".
        val currentSelected = when (position) {
            0 -> "Berita"
            1 -> "Video"
            2 -> "Podcast"
            3 -> "Notifikasi"
            else -> "Settings"
        }
        logAnalyticsEvent(
            "navigation",
            Bundle().apply {
                putString("item_list_name", "Main Menu")
                putString("item_name", currentSelected)
            }
        )
    }

    override fun onVideoProgressUpdated(itemId: String, itemName: String, progress: Int) {
        // Stop event with the raw progress as text; it shares its key set and the Live TV list
        // with onVideoTagSelected and onVideoProgressSaved, differing only in player_action and
        // player_progress.
        logAnalyticsEvent(
            "video_player",
            Bundle().apply {
                putString("player_action", "Stop")
                putString("content_type", "Video")
                putString("item_category", "Video")
                putString("item_list_name", "Live TV")
                putString("item_name", itemName)
                putString("item_id", itemId)
                putString("player_progress", progress.toString())
            }
        )
    }

    override fun onFeedTypeChanged(feedType: FeedType) {
        // Only FeedType.LIST gives "List"; every other FeedType value is reported as "Grid".
        val type = if (feedType == FeedType.LIST) "List" else "Grid"
        logAnalyticsEvent(
            "change_setting",
            Bundle().apply {
                putString("setting_name", "List Style")
                putString("setting_value", type)
            }
        )
    }

    override fun onFeedSelected(feed: FeedModel?) {
        logAnalyticsEvent(
            "view_item",
            Bundle().apply {
                putString("content_type", "Article")
                putString("item_category", "Berita")
                putString("item_list_name", "Breaking News")
                // With a null feed, item_name is stored as null while item_id becomes the text
                // "null", because the safe call yields null and Kotlin's toString on a null
                // receiver returns "null".
                putString("item_name", feed?.captionWebTitle)
                putString("item_id", feed?.feedId.toString())
            }
        )
    }

    override fun onVideoShared(itemId: String, itemName: String) {
        // view_item for a Live TV video using the caller-supplied id and name.
        logAnalyticsEvent(
            "view_item",
            Bundle().apply {
                putString("content_type", "Video")
                putString("item_category", "Video")
                putString("item_list_name", "Live TV")
                putString("item_name", itemName)
                putString("item_id", itemId)
            }
        )
    }

    override fun onNotificationOpened(notificationModel: NotificationModel) {
        logAnalyticsEvent(
            "view_item",
            Bundle().apply {
                // Uses content_type "Notification" and the list "Notifikasi", and reads caption,
                // whereas openNotificationDetail reads captionWebTitle.
                putString("content_type", "Notification")
                putString("item_category", "Notifikasi")
                putString("item_list_name", "Notifikasi")
                putString("item_id", notificationModel.feedId.toString())
                putString("item_name", notificationModel.caption)
            }
        )
    }

    override fun onFeedCommented(model: FeedModel?, source: String) {
        logAnalyticsEvent(
            "video_player",
            Bundle().apply {
                // Play event whose progress is "0%", the same format formatProgressPercent
                // produces for onFeedViewed and onFeedScrolled; a null model gives a null
                // item_name and an item_id of "null".
                putString("player_action", "Play")
                putString("player_progress", "0%")
                putString("content_type", "Video")
                putString("item_category", "Video")
                putString("item_list_name", source)
                putString("item_name", model?.caption)
                putString("item_id", model?.feedId.toString())
            }
        )
    }

    override fun onVideoCategoryOpened(category: VideoCategoryModel) {
        logAnalyticsEvent(
            "view_item",
            Bundle().apply {
                putString("content_type", "Video")
                putString("item_category", "Video")
                putString("item_list_name", "Kategori")
                // category.name fills both item_name and item_id, because name is the only field
                // read from VideoCategoryModel.
                putString("item_name", category.name)
                putString("item_id", category.name)
            }
        )
    }

    override fun onPodcastAudioClipPlayed(audioClip: AudioClipModel) {
        // Inside the inner Bundle apply, putString targets the Bundle while fromLatest,
        // networkName, mediaId and displayTitle are read from audioClip through this outer apply.
        // A clip from the latest list logs "Terkini" and any other clip logs its networkName.
        audioClip.apply {
            logAnalyticsEvent(
                "view_item",
                Bundle().apply {
                    putString("content_type", "Podcast")
                    putString("item_category", "Podcast")
                    putString("item_list_name", if (fromLatest) "Terkini" else networkName)
                    putString("item_id", mediaId)
                    putString("item_name", displayTitle)
                }
            )
        }
    }

    override fun queueAudioClip(audioClip: AudioClipModel?, position: Int) {
        logAnalyticsEvent(
            "podcast_player",
            Bundle().apply {
                putString("player_action", "Progress")
                putString("player_progress", position.toString())
                putString("content_type", "Podcast")
                putString("item_category", "Podcast")
                putString("item_list_name", if (audioClip?.fromLatest == true) "Terkini" else audioClip?.networkName)
                putString("item_name", audioClip?.displayTitle)
                putString("item_id", audioClip?.mediaId)
            }
        )
    }

    override fun onFeedBookmarked(feed: FeedModel, category: String) {
        // add_to_wishlist with fixed Video labels whatever the feed contains; the list name is the
        // caller's category.
        logAnalyticsEvent(
            "add_to_wishlist",
            Bundle().apply {
                putString("content_type", "Video")
                putString("item_category", "Video")
                putString("item_list_name", category)
                putString("item_name", feed.caption)
                putString("item_id", feed.feedId.toString())
            }
        )
    }

    override fun playAudioClip(audioClip: AudioClipModel?, position: Int) {
        // Stop event carrying the same parameters and null handling as queueAudioClip, apart from
        // player_action.
        logAnalyticsEvent(
            "podcast_player",
            Bundle().apply {
                putString("player_action", "Stop")
                putString("player_progress", position.toString())
                putString("content_type", "Podcast")
                putString("item_category", "Podcast")
                putString("item_list_name", if (audioClip?.fromLatest == true) "Terkini" else audioClip?.networkName)
                putString("item_name", audioClip?.displayTitle)
                putString("item_id", audioClip?.mediaId)
            }
        )
    }

    override fun onVideosRefreshed() {
        // view_item_list for the Live TV list with no item fields.
        logAnalyticsEvent(
            "view_item_list",
            Bundle().apply {
                putString("content_type", "Video")
                putString("item_category", "Video")
                putString("item_list_name", "Live TV")
            }
        )
    }

    override fun showEmptyState() {
        // view_item_list for the list "Disimpan", the same list name openNotificationDetail uses.
        logAnalyticsEvent(
            "view_item_list",
            Bundle().apply {
                putString("content_type", "Article")
                putString("item_category", "Berita")
                putString("item_list_name", "Disimpan")
            }
        )
    }

    override fun onNotificationsRefreshed() {
        // Logs submit_rating with only a fixed rating_name; no rating value is included.
        logAnalyticsEvent(
            "submit_rating",
            Bundle().apply {
                putString("rating_name", "App Rating")
            }
        )
    }

    override fun onProfileUpdated(profile: UlmProfileModel) {
        // Logs the login event first, then stores epuId both as the "user_id" user property and as
        // the Firebase user id; both stay set until onSignOut clears them.
        logAnalyticsEvent(
            "login",
            Bundle().apply {
                putString("method", "Example SSO")
                putString("user_id", profile.epuId)
            }
        )
        firebaseAnalytics().setUserProperty("user_id", profile.epuId)
        firebaseAnalytics().setUserId(profile.epuId)
    }

    override fun requestLocation() {
        // Navigation event with a fixed list and item pair; no location data is read or sent.
        logAnalyticsEvent(
            "navigation",
            Bundle().apply {
                putString("item_list_name", "Info Solat Header")
                putString("item_name", "Kiblat")
            }
        )
    }

    override fun onNewsTagSelected(tag: NewsTagModel?) {
        // A null tag gives an empty list name instead of null.
        logAnalyticsEvent(
            "view_item_list",
            Bundle().apply {
                putString("content_type", "Article")
                putString("item_category", "Berita")
                putString("item_list_name", tag?.title ?: "")
            }
        )
    }

    override fun openUrl(screenName: String) {
        // Without a current activity the method returns early and no screen is recorded; otherwise
        // the screen name is set on that activity with no screen class override.
        val activity = getActivity() ?: return
        firebaseAnalytics().setCurrentScreen(activity, screenName, null)
    }

    override fun showPrayerTimes() {
        // Like requestLocation, sends a fixed item_list_name and item_name pair and reads no other
        // data.
        logAnalyticsEvent(
            "navigation",
            Bundle().apply {
                putString("item_list_name", "Info Solat Header")
                putString("item_name", "Share")
            }
        )
    }

    override fun openQiblaCompass() {
        logAnalyticsEvent(
            "navigation",
            Bundle().apply {
                putString("item_list_name", "Info Solat Footer")
                putString("item_name", "Muat Semula")
            }
        )
    }

    override fun onPrayerTimesToggled(enabled: Boolean?) {
        // Only true counts as On; both false and null report "Off".
        val item = if (enabled == true) "On" else "Off"
        logAnalyticsEvent(
            "change_setting",
            Bundle().apply {
                putString("setting_name", "Info Solat")
                putString("setting_value", item)
            }
        )
    }

    override fun onTrendingTopicClicked(trendingTopic: TrendingTopicModel?) {
        // A null topic, or a null title, sends an empty item_name.
        logAnalyticsEvent(
            "navigation",
            Bundle().apply {
                putString("item_list_name", "Trending Topik")
                putString("item_name", trendingTopic?.title ?: "")
            }
        )
    }

    override fun selectState(name: String) {
        // The chosen name is passed through unchanged as setting_value under "Pilih Negeri".
        logAnalyticsEvent(
            "change_setting",
            Bundle().apply {
                putString("setting_name", "Pilih Negeri")
                putString("setting_value", name)
            }
        )
    }

    override fun updatePrayerTimes() {
        logAnalyticsEvent(
            "navigation",
            Bundle().apply {
                putString("item_list_name", "Info Solat Day")
                putString("item_name", "Esok")
            }
        )
    }

    override fun onFeedTagShared(feed: FeedModel, tag: NewsTagModel?) {
        // add_to_wishlist where content_type follows hasVideo() but item_category is always
        // "Berita".
        logAnalyticsEvent(
            "add_to_wishlist",
            Bundle().apply {
                putString("content_type", if (feed.hasVideo()) "Video" else "Article")
                putString("item_category", "Berita")
                putString("item_list_name", tag?.title ?: "")
                putString("item_name", feed.caption)
                putString("item_id", feed.feedId.toString())
            }
        )
    }

    override fun onArticlesRefreshed() {
        // view_search_results with Video labels; no search term is included.
        logAnalyticsEvent(
            "view_search_results",
            Bundle().apply {
                putString("content_type", "Video")
                putString("item_category", "Video")
                putString("item_list_name", "Search Results")
            }
        )
    }

    override fun shareAudioClip(audioClip: AudioClipModel?) {
        // Play event at progress "0" with the same clip fields and null handling as
        // queueAudioClip.
        logAnalyticsEvent(
            "podcast_player",
            Bundle().apply {
                putString("player_action", "Play")
                putString("player_progress", "0")
                putString("content_type", "Podcast")
                putString("item_category", "Podcast")
                putString("item_list_name", if (audioClip?.fromLatest == true) "Terkini" else audioClip?.networkName)
                putString("item_name", audioClip?.displayTitle)
                putString("item_id", audioClip?.mediaId)
            }
        )
    }

    override fun onSignOut() {
        // Clears both identifiers set in onProfileUpdated by passing null; no event is logged.
        firebaseAnalytics().setUserProperty("user_id", null)
        firebaseAnalytics().setUserId(null)
    }

    override fun clearNotifications() {
        // view_search_results with Article labels; this and onArticlesRefreshed are the only
        // search-result events and differ only in their content labels.
        logAnalyticsEvent(
            "view_search_results",
            Bundle().apply {
                putString("content_type", "Article")
                putString("item_category", "Berita")
                putString("item_list_name", "Search Results")
            }
        )
    }

    override fun showLocation(name: String) {
        // The chosen name is passed through unchanged as setting_value under "Pilih Kawasan".
        logAnalyticsEvent(
            "change_setting",
            Bundle().apply {
                putString("setting_name", "Pilih Kawasan")
                putString("setting_value", name)
            }
        )
    }

    override fun showPrayerNotification() {
        logAnalyticsEvent(
            "navigation",
            Bundle().apply {
                putString("item_list_name", "Info Solat Footer")
                putString("item_name", "Lokasi Saya")
            }
        )
    }

    override fun openNotification(article: NotificationModel) {
        // Search Results item that reads captionWebTitle, as openNotificationDetail does, rather
        // than caption.
        logAnalyticsEvent(
            "view_item",
            Bundle().apply {
                putString("content_type", "Article")
                putString("item_category", "Berita")
                putString("item_list_name", "Search Results")
                putString("item_name", article.captionWebTitle)
                putString("item_id", article.feedId.toString())
            }
        )
    }

    override fun onArticleOpened(video: FeedModel) {
        // Logs Video labels for the given FeedModel under Search Results, using captionWebTitle as
        // the name.
        logAnalyticsEvent(
            "view_item",
            Bundle().apply {
                putString("content_type", "Video")
                putString("item_category", "Video")
                putString("item_list_name", "Search Results")
                putString("item_name", video.captionWebTitle)
                putString("item_id", video.feedId.toString())
            }
        )
    }

    override fun onVideoFeedClicked(type: String, feed: FeedModel) {
        // The caller's type string becomes the list name, and caption is used as the item name.
        logAnalyticsEvent(
            "view_item",
            Bundle().apply {
                putString("item_category", "Video")
                putString("content_type", "Video")
                putString("item_list_name", type)
                putString("item_id", feed.feedId.toString())
                putString("item_name", feed.caption)
            }
        )
    }

    override fun onSignIn() {
        // Only logs the navigation tap; the user id is set later in onProfileUpdated.
        logAnalyticsEvent(
            "navigation",
            Bundle().apply {
                putString("item_list_name", "Settings")
                putString("item_name", "Login")
            }
        )
    }

    override fun onFeedViewed(
        feed: FeedModel?,
        position: Int,
        total: Int,
        source: String
    ) {
        // Progress event whose player_progress is bucketed, so position 30 of total 100 sends
        // "25%"; a null feed gives a null item_name and an item_id of "null", as in
        // onFeedSelected.
        logAnalyticsEvent(
            "video_player",
            Bundle().apply {
                putString("player_action", "Progress")
                putString(
                    "player_progress", formatProgressPercent(
                        position,
                        total
                    )
                )
                putString("content_type", "Video")
                putString("item_category", "Video")
                putString("item_list_name", source)
                putString("item_name", feed?.caption)
                putString("item_id", feed?.feedId.toString())
            }
        )
    }

    override fun onFeedTagOpened(feed: FeedModel, tag: NewsTagModel?) {
        // Logs a "share" event with content_type taken from hasVideo() and a fixed "Berita"
        // category.
        logAnalyticsEvent(
            "share",
            Bundle().apply {
                putString("content_type", if (feed.hasVideo()) "Video" else "Article")
                putString("item_category", "Berita")
                putString("item_list_name", tag?.title ?: "")
                putString("item_name", feed.caption)
                putString("item_id", feed.feedId.toString())
            }
        )
    }

    override fun onFeedLiked(feed: FeedModel, category: String) {
        // "share" event with fixed Video labels and the caller's category as the list name.
        logAnalyticsEvent(
            "share",
            Bundle().apply {
                putString("content_type", "Video")
                putString("item_category", "Video")
                putString("item_list_name", category)
                putString("item_name", feed.caption)
                putString("item_id", feed.feedId.toString())
            }
        )
    }

    override fun hidePrayerNotification() {
        // Navigation event with a fixed list and item pair, alongside updatePrayerTimes under
        // "Info Solat Day".
        logAnalyticsEvent(
            "navigation",
            Bundle().apply {
                putString("item_list_name", "Info Solat Day")
                putString("item_name", "Hari ini")
            }
        )
    }

    override fun onNewsTagClicked(tag: NewsTagModel?) {
        logAnalyticsEvent(
            "navigation",
            Bundle().apply {
                putString("item_list_name", "Header")
                putString("item_name", tag?.title ?: "")
            }
        )
    }

    override fun onVideoSearched(type: String) {
        // view_item_list for videos whose list name is the caller's type string.
        logAnalyticsEvent(
            "view_item_list",
            Bundle().apply {
                putString("content_type", "Video")
                putString("item_category", "Video")
                putString("item_list_name", type)
            }
        )
    }

    override fun onVideoAutoPlayChanged(condition: AutoPlaybackCondition) {
        // when is used as an expression over the enum with no else, so adding an
        // AutoPlaybackCondition constant stops this compiling until the constant gets a label
        // here.
        val item = when (condition) {
            AutoPlaybackCondition.WIFI -> "wifiOnly"
            AutoPlaybackCondition.WIFI_DATA -> "enableAll"
            AutoPlaybackCondition.DISABLE -> "disable"
        }
        logAnalyticsEvent(
            "change_setting",
            Bundle().apply {
                putString("setting_name", "Video Autoplay")
                putString("setting_value", item)
            }
        )
    }

    /**
     * Empty body, so this callback produces no event.
     */
    override fun dismissDialog() {
    }

    override fun onFeedScrolled(
        feed: FeedModel?,
        position: Int,
        total: Int,
        source: String
    ) {
        // Stop counterpart of onFeedViewed with the same bucketed progress and the same null-feed
        // handling.
        logAnalyticsEvent(
            "video_player",
            Bundle().apply {
                putString("player_action", "Stop")
                putString("content_type", "Video")
                putString("item_category", "Video")
                putString("item_list_name", source)
                putString("item_name", feed?.caption)
                putString("item_id", feed?.feedId.toString())
                putString(
                    "player_progress", formatProgressPercent(
                        position,
                        total
                    )
                )
            }
        )
    }

    override fun onNotificationAction(
        feed: NotificationModel,
        source: String
    ) {
        // add_to_wishlist for a notification model, using the caller's source string as the list
        // name.
        logAnalyticsEvent(
            "add_to_wishlist",
            Bundle().apply {
                putString("content_type", "Article")
                putString("item_category", "Berita")
                putString("item_list_name", source)
                putString("item_name", feed.caption)
                putString("item_id", feed.feedId.toString())
            }
        )
    }

    override fun onProductSelected(product: ProductModel) {
        // Navigation event under "Cross Promo" naming the product by its title.
        logAnalyticsEvent(
            "navigation",
            Bundle().apply {
                putString("item_list_name", "Cross Promo")
                putString("item_name", product.title)
            }
        )
    }

    override fun onPodcastQueryChanged(type: String) {
        // view_item_list for podcasts whose list name is the caller's type string.
        logAnalyticsEvent(
            "view_item_list",
            Bundle().apply {
                putString("content_type", "Podcast")
                putString("item_category", "Podcast")
                putString("item_list_name", type)
            }
        )
    }

    override fun setAutoPlay(enabled: Boolean) {
        // enabled maps directly to On or Off under the setting name "Allow Notifications".
        val item = if (enabled) "On" else "Off"
        logAnalyticsEvent(
            "change_setting",
            Bundle().apply {
                putString("setting_name", "Allow Notifications")
                putString("setting_value", item)
            }
        )
    }


    // Rounds the playback progress to the nearest of 0, 25, 50, 75 or 100 percent.
    private fun formatProgressPercent(currentProgress: Int, total: Int): String {
        // The buckets are in ascending order; firstOrNull and lastOrNull below rely on that order
        // to find the nearest bucket above and below.
        val roundTo = listOf(0, 25, 50, 75, 100)

        // Divides as Double and truncates toward zero, so 1 of 3 gives 33 and 2 of 3 gives 66.
        // With a total of 0, a positive position gives infinity, which converts to Int.MAX_VALUE
        // and reports "100%", while position 0 gives NaN, which converts to 0 and reports "0%".
        val exactPercentage = ((currentProgress.toDouble() / total.toDouble()) * 100).toInt()

        // For 30 the nearest bucket at or above is 50 and the nearest at or below is 25; when the
        // percentage equals a bucket, both searches return that bucket.
        val higherMatching = roundTo.firstOrNull { it >= exactPercentage }
        val lowerMatching = roundTo.lastOrNull { it <= exactPercentage }

        // A bound is missing only when the percentage is below 0 or above 100, for instance with a
        // positive position and a total of 0. Those cases fall back to the first or last bucket.
        return if (higherMatching != null && lowerMatching != null) {
            // The two diffs add up to 25 unless the percentage sits on a bucket, so they can never
            // tie; on a bucket both are 0 and the lower bucket, which is the same value, is
            // chosen. For example, 30 gives 20 and 5 and returns "25%", while 66 gives 9 and 16
            // and returns "75%".
            val higherDiff = higherMatching - exactPercentage
            val lowerDiff = exactPercentage - lowerMatching

            val nearest = when {
                higherDiff < lowerDiff -> higherMatching
                else -> lowerMatching
            }

            "$nearest%"
        } else {
            "${if (higherMatching == null) roundTo.last() else roundTo.first()}%"
        }
    }

    /**
     * Reads currentActivity from RootActivity, which may be null; openUrl skips recording the
     * screen in that case.
     */
    private fun getActivity() : Activity? {
        return RootActivity.currentActivity
    }


}
