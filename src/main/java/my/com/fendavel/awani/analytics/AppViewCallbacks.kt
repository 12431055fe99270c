package my.com.fendavel.awani.analytics

import my.com.fendavel.awani.core.models.AutoPlaybackCondition
import my.com.fendavel.awani.core.models.FeedType
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.core.models.PodcastModel
import my.com.fendavel.awani.core.models.PrayerTimeModel
import my.com.fendavel.awani.core.models.UlmProfileModel
import my.com.fendavel.awani.di.services.analytics.ArticleAnalytics
import my.com.fendavel.awani.di.services.analytics.AudioAnalytics
import my.com.fendavel.awani.di.services.analytics.CategoryAnalytics
import my.com.fendavel.awani.di.services.analytics.DetailAnalytics
import my.com.fendavel.awani.di.services.analytics.HomeAnalytics
import my.com.fendavel.awani.di.services.analytics.NotificationAnalytics
import my.com.fendavel.awani.di.services.analytics.PodcastAnalytics
import my.com.fendavel.awani.di.services.analytics.SearchAnalytics
import my.com.fendavel.awani.di.services.analytics.UserAnalytics
import my.com.fendavel.awani.di.services.analytics.VideoAnalytics
import my.com.fendavel.awani.di.services.analytics.ViewAnalytics

/**
 * Every analytics event of the app. Screens receive it, or one of its narrower facets, from the
 * DI graph; AnalyticsDispatcher implements it and forwards each event to its listeners
 * (FirebaseAnalyticsTracker, HuaweiAnalyticsService). The trailing comments name the event.
 */
interface AppViewCallbacks :
    ArticleCallback, AudioClipCallback, FeedCallback, FeedViewCallback, NotificationActionCallback,
    NotificationDetailCallback, NotificationListCallback, PodcastCallback, ProductCallback,
    ProfileCallback, VideoCallback,
    ArticleAnalytics, AudioAnalytics, CategoryAnalytics, DetailAnalytics, HomeAnalytics,
    NotificationAnalytics, PodcastAnalytics, SearchAnalytics, UserAnalytics, VideoAnalytics,
    ViewAnalytics {

    fun onPause()
    fun onResume()
    fun dismissDialog()
    fun onSignIn()                                               // login button
    fun onSignOut()                                              // logout button
    fun onProfileUpdated(profile: UlmProfileModel)               // successful login
    fun onFeedTypeChanged(feedType: FeedType)                    // list style setting
    fun onVideoAutoPlayChanged(option: AutoPlaybackCondition)   // video autoplay setting
    fun setAutoPlay(enabled: Boolean)                            // allow notifications setting
    fun onPrayerTimesToggled(enabled: Boolean?)                  // prayer info setting
    fun onNotificationsRefreshed()                               // rate me
    fun onNotificationAction(feed: NotificationModel, source: String)  // bookmark article
    fun onNotificationClicked(feed: NotificationModel, source: String) // share article
    fun onPodcastSelected(channel: PodcastModel)                 // podcast details screen
    fun updatePrayerTime(time: PrayerTimeModel?, isOn: Boolean)  // prayer alert on/off
    fun selectState(name: String)                                // prayer state picked
    fun showLocation(name: String)                               // prayer zone picked
    fun showPrayerNotification()                                 // prayer times: locate me
    fun requestLocation()                                        // prayer times: qibla
    fun openQiblaCompass()                                       // prayer times: retry
    fun showPrayerTimes()                                        // prayer times: share
    fun hidePrayerNotification()                                 // prayer times: today tab
    fun updatePrayerTimes()                                      // prayer times: tomorrow tab
}
