package my.com.fendavel.awani.core.repositories.config

import io.reactivex.Observable
import my.com.fendavel.android.shared.preferences.StorageService
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.android.shared.services.logger.LoggerService
import my.com.fendavel.awani.core.api.astrocms.AstroCmsDataProvider
import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement
import my.com.fendavel.awani.core.apis.astrocms.models.Config
import my.com.fendavel.awani.core.apis.astrocms.models.ConfigItem
import my.com.fendavel.awani.core.apis.astrocms.models.Documentation
import my.com.fendavel.awani.core.apis.astrocms.models.ForceUpdate
import my.com.fendavel.awani.core.apis.astrocms.models.TrendingTopicItem
import my.com.fendavel.awani.core.apis.astrocms.models.WebStoryItem
import my.com.fendavel.awani.core.commons.exceptions.AstroCmsApiException
import my.com.fendavel.awani.core.models.ArticleDetailModel
import my.com.fendavel.awani.core.models.AutoPlaybackCondition
import my.com.fendavel.awani.core.models.DocumentationModel
import my.com.fendavel.awani.core.models.FeedType
import my.com.fendavel.awani.core.models.FeedbackModel
import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.NewsTagModel
import my.com.fendavel.awani.core.models.NotificationModel
import my.com.fendavel.awani.core.models.PlayableMedia
import my.com.fendavel.awani.core.models.SponsorPrayerTimesModel
import my.com.fendavel.awani.core.models.ThemeModel
import my.com.fendavel.awani.core.models.TrendingTopicModel
import my.com.fendavel.awani.core.models.VideoCategoryModel
import my.com.fendavel.awani.core.repositories.notification.DefaultNotificationRepository
import my.com.fendavel.awani.environment.EnvironmentProvider
import my.com.fendavel.awani.util.JsonHelper

/**
 * The CMS configuration and the user's settings. [getConfig] fetches every CMS entry by key, merges
 * them into one [Config] and stores it in [storageService]; the other getters read the stored
 * config through the selectors of this package. Settings live in [storageService], per-item state
 * (muted channels, playback positions) in [dbStorageService].
 */
class DefaultConfigRepository(
    private val storageService: StorageService,
    val dbStorageService: StorageService,
    private val environmentService: EnvironmentProvider,
    private val astroCmsDataProvider: AstroCmsDataProvider,
    private val loggerService: LoggerService,
    val schedulerProvider: SchedulerProvider
) : ConfigRepository {

    companion object {
        val CONFIG_KEYS = listOf(
            ConfigItem.KEY_THEME, ConfigItem.KEY_FEATURE, ConfigItem.KEY_SPONSOR, ConfigItem.KEY_APP_UPDATE,
            ConfigItem.KEY_ULM, ConfigItem.KEY_BREAKING_NEWS, ConfigItem.KEY_CROSS_PROMO,
            ConfigItem.KEY_DOCUMENTATION, ConfigItem.KEY_CROSS_PROMO_EXCLUDED_IDS, ConfigItem.KEY_ADVERTISEMENT
        )
        const val PRIVACY_NOTICE_KEY = "privacyNotice"
        const val DISCLAIMER_KEY = "disclaimer"

        const val PREF_CONFIG = "PREF_CMS_CONFIG"
        const val PREF_CONFIG_TIME = "PREF_CMS_CONFIG_TIME"
        const val PREF_PRIVACY_POLICY_ACCEPTED = "PREF_PRIVACY_POLICY_ACCEPTED"
        const val PREF_AUTO_PLAYBACK_CONDITION = "PREF_AUTO_PLAYBACK_CONDITION"
        const val PREF_VIDEO_AUTOPLAY = "PREF_BACKDOOR_PRODUCTION_API"
        const val PREF_PLAY_COUNT = "PREF_PLAY_COUNT"
        const val PREF_LIVE_TV_MAX_PLAYS = "PREF_LIVE_TV_MAX_PLAYS"
        const val PREF_ZONE_ID = "PREF_PRAYER_ZONE_ID"
        const val PREF_FEED_TYPE = "PREF_FEED_TYPE"
        const val PREF_PRAYER_ONBOARDING_SEEN = "PREF_PRAYER_ONBOARDING_SEEN"
        const val PREF_LOCATION_ENABLED = "PREF_LOCATION_ENABLED"
        const val PREF_COMMENTS_ENABLED = "PREF_COMMENTS_ENABLED"
        const val PREF_PRAYER_NOTIFICATION_ENABLED = "PREF_PRAYER_NOTIFICATION_ENABLED"
        const val PREF_PUSH_TOKEN = "PREF_PUSH_TOKEN"
        const val PREF_FONT_SIZE = "PREF_FONT_SIZE"
        const val CHANNEL_MUTED_PREFIX = "CHANNEL_MUTED_"
        const val MEDIA_POSITION_PREFIX = "MEDIA_POSITION_"

        const val PODCAST_NETWORK_ID = "awani"
        const val INBOX_PARTNER = "awani"
        const val PAGE_SIZE = 10
        const val INBOX_PAGE_SIZE = 20
        const val SEARCH_PAGE_SIZE = 20
        const val DEBOUNCE_MILLIS = 500L
        const val DEEPLINK_DELAY_MILLIS = 500L
        const val DEFAULT_FONT_SIZE = 16
    }

    @Volatile
    private var cachedConfig: Config? = null

    private fun storedConfig(): Config = cachedConfig ?: storageService.getString(PREF_CONFIG)
        .takeIf { it.isNotBlank() }
        ?.let { JsonHelper.moshi().adapter(Config::class.java).fromJson(it) }
        .let { it ?: Config(null, null) }
        .also { cachedConfig = it }

    private fun storeConfig(config: Config) {
        cachedConfig = config
        storageService.putString(PREF_CONFIG, JsonHelper.moshi().adapter(Config::class.java).toJson(config))
        storageService.putLong(PREF_CONFIG_TIME, System.currentTimeMillis())
    }

    private fun config(): Observable<Config> = Observable.fromCallable { storedConfig() }

    private fun documentation(key: String): Observable<DocumentationModel> = config().map { config ->
        documentationSelector(config).filter(DocumentationKeyMatcher(key)).map(documentationToModel).firstOrNull()
            ?: DocumentationModel.EMPTY_MODEL
    }

    // Remote configuration

    /** Fetches every CMS entry, merges them, stores the result and emits it. */
    override fun getConfig(): Observable<Config> = Observable.fromIterable(CONFIG_KEYS)
        .concatMap { key -> astroCmsDataProvider.fetchConfig(key).map { UpdateConfigMapper(it) } }
        .reduce(Config(null, mutableListOf())) { merged, config -> merged.apply { merge(config) } }
        .toObservable()
        .doOnNext { storeConfig(it) }
        .doOnError { loggerService.recordException(AstroCmsApiException(it)) }

    /** When the config was last fetched (epoch millis, 0 before the first fetch). */
    override fun getLastSyncTime(): Observable<Long> = Observable.fromCallable { storageService.getLong(PREF_CONFIG_TIME, 0L) }

    override fun getTheme(): Observable<ThemeModel> = config().map { GetTheme(it) }

    override fun getForceUpdate(): ForceUpdate = forceUpdateContentSelector(storedConfig())

    override fun getAdvertisement(): Advertisement = advertisementSelector(storedConfig())

    override fun getSponsorPrayerTimes(): Observable<SponsorPrayerTimesModel> = config().map { GetPrayerTimesSponsor(it) }

    /** The prayer-times header backgrounds by prayer. */
    override fun getRemoteConfig(): Observable<Map<String, String>> = config().map { GetPrayerTimesHeaderBgs(it) }

    override fun getNewsTags(): Observable<List<NewsTagModel>> = config().map { newsTagModelsSelector(it) }

    override fun getTrendingTopics(): Observable<List<TrendingTopicModel>> = config().map { GetTrendingTopicModels(it) }

    override fun getTrendingTopicItem(): Observable<TrendingTopicItem> = config().map { GetTrendingTopicConfig(it) }

    override fun getWebStory(): Observable<WebStoryItem> = config().map { GetWebStoryConfig(it) }

    override fun getArticleDetail(): Observable<ArticleDetailModel> = config().map { articleDetailSelector(it) }

    override fun getVideoCategories(): Observable<List<VideoCategoryModel>> = config().map { GetVideoCategoryModels(it) }

    override fun getLiveTv(): Observable<List<MutableFeedModel>> = config().map { liveTvSelector(it) }

    override fun getFeedback(): Observable<FeedbackModel> = config().map { feedbackDetailsSelector(it) }

    /** The minimum time the loading screen shows, in milliseconds. */
    override fun getCacheTimestamp(): Observable<Long> = config().map { minLoadingTimeSelector(it) }

    /** Emits once the breaking-news interval has passed, when breaking news is shown. */
    override fun getLastSyncTimestamp(): Observable<Long> = config()
        .filter { breakingNewsVisibilitySelector(it) ?: true }
        .flatMap { breakingNewsIntervalToObservable(breakingNewsIntervalSelector(it) ?: 300) }

    /** The number of hero stories to show. */
    override fun getFeedPageSize(): Observable<Int> = config().map { heroStoryLimitSelector(it) ?: 5 }

    /** The news tags whose feed starts with hero stories. */
    override fun getSearchHistory(): Observable<List<String>> = config().map { heroStoryNewsTagsSelector(it) }

    /** The middleware site name of the feeds. */
    override fun getEditionName(): String = middlewareSiteNameSelector(storedConfig())

    /** The playlist of the latest videos. */
    override fun getNotificationToken(): Observable<String> = config().map { parentVideoPlaylistIdSelector(it) }

    /** The playlist of the trending videos. */
    override fun getSearchKeyword(): Observable<String> = config().map { GetTrendingVideoPlaylistId(it) }

    /** Whether the trending videos are shown. */
    override fun isPushEnabled(): Observable<Boolean> = config().map { GetTrendingVideoVisibility(it) ?: false }

    override fun getShareUrl(): Observable<String> = config().map { GetVideoShareUrl(it) }

    /** The share-URL template of articles. */
    override fun getLogoUrl(): Observable<String> = config().map { articleShareUrlSelector(it) }

    /** The Dailymotion base URL of the video player. */
    override fun getVideoQuality(): Observable<String> = config().map { dailyMotionBaseUrlSelector(it) }

    /** The user agent of the web sign-in page. */
    override fun getLanguageCode(): Observable<String> = config().map { GetWebViewUserAgentString(it) }

    /** The web sign-in (ULM) login page. */
    override fun getPodcastFeedUrl(): Observable<String> = config().map { ulmLoginUrlSelector(it) }

    /** Whether web sign-in is offered. */
    override fun isLiveStreamEnabled(): Observable<Boolean> = config().map { IsUlmEnabled(it) ?: false }

    /** Whether video playback URLs are resolved through the middleware when the feed has none. */
    override fun isTrackingEnabled(): Observable<Boolean> = config().map { ShouldUsePlaybackUrlApiAsFallback(it) ?: false }

    /** The product ids left out of the cross promotion. */
    override fun getApiKey(): Observable<String> = config().map { crossPromoExcludedIdsSelector(it) }

    /** The default number of live-TV plays before a pre-roll ad. */
    override fun getMaxRetries(): Observable<Int> = config().map { defaultLiveTvMaxPlaysSelector(it) ?: 0 }

    /** The current number of live-TV plays before a pre-roll ad ([setRetryLimit]). */
    override fun getPrayerOffset(): Observable<Int> = config().map {
        storageService.getInt(PREF_LIVE_TV_MAX_PLAYS, liveTvMaxPlaysSelector(it) ?: 0)
    }

    override fun setRetryLimit(limit: Int) = storageService.putInt(PREF_LIVE_TV_MAX_PLAYS, limit)

    // Documentation (CMS "documentation" entries)

    override fun getAboutUs(): Observable<DocumentationModel> = documentation(Documentation.PRIVACY_POLICY_KEY)

    override fun getPrivacyPolicy(): Observable<DocumentationModel> = documentation(Documentation.TERMS_AND_CONDITIONS_KEY)

    override fun getTermsOfUse(): Observable<DocumentationModel> = documentation(Documentation.USER_TERMS_KEY)

    override fun getHelpCenter(): Observable<DocumentationModel> = documentation(PRIVACY_NOTICE_KEY)

    override fun getFaq(): Observable<DocumentationModel> = documentation(DISCLAIMER_KEY)

    override fun getDisclaimer(): Observable<DocumentationModel> = documentation(DISCLAIMER_KEY)

    // Environment

    override fun isAdsEnabled(): Observable<Boolean> = Observable.just(environmentService.environment.isAdsEnabled)

    override fun isCrossPromoEnabled(): Observable<Boolean> = config().map { IsCrossPromoActive(it) ?: false }

    /** The prayer-times screen is part of every build. */
    override fun isPrayerTimesEnabled(): Observable<Boolean> = Observable.just(true)

    override fun getAppVersionName(): Observable<String> = Observable.just(environmentService.environment.versionName)

    /** The app's version name, compared with the force-update version. */
    override fun getVersionName(): String = environmentService.environment.versionName

    override fun getDeviceId(): Observable<String> = Observable.just(environmentService.environment.deviceId)

    /** The web base URL put into article URL templates. */
    override fun getUserRegion(): String = environmentService.environment.cdnUrl

    // Fixed values

    /** The podcast network of the app. */
    override fun getCurrentCity(): String = PODCAST_NETWORK_ID

    /** The inbox partner name. */
    override fun getHeroImageUrl(): Observable<String> = Observable.just(INBOX_PARTNER)

    /** The inbox page size. */
    override fun getMaxCacheSize(): Observable<Int> = Observable.just(INBOX_PAGE_SIZE)

    /** The search page size. */
    override fun getRetryCount(): Observable<Int> = Observable.just(SEARCH_PAGE_SIZE)

    /** The video page size. */
    override fun getAppVersionCode(): Int = PAGE_SIZE

    /** The video page size. */
    override fun getTimeZoneOffset(): Int = PAGE_SIZE

    /** The podcast page size. */
    override fun getLastPlayedIndex(): Int = PAGE_SIZE

    /** The debounce of search and refresh events, in milliseconds. */
    override fun getSessionTimeout(): Long = DEBOUNCE_MILLIS

    /** The delay before a deep link is handled, in milliseconds. */
    override fun getSessionDuration(): Long = DEEPLINK_DELAY_MILLIS

    // Stored settings

    /** Privacy policy accepted. */
    override fun setSubscribed(subscribed: Boolean) = storageService.putBoolean(PREF_PRIVACY_POLICY_ACCEPTED, subscribed)

    override fun isSubscribed(): Observable<Boolean> = Observable.fromCallable { storageService.getBoolean(PREF_PRIVACY_POLICY_ACCEPTED, false) }

    override fun isOnboardingComplete(): Observable<Boolean> = isSubscribed()

    override fun isFirstLaunch(): Boolean = !storageService.getBoolean(PREF_PRIVACY_POLICY_ACCEPTED, false)

    override fun getAutoPlaybackCondition(): Observable<AutoPlaybackCondition> = Observable.fromCallable {
        AutoPlaybackCondition.valueOf(storageService.getStringOrDefault(PREF_AUTO_PLAYBACK_CONDITION, AutoPlaybackCondition.WIFI.name))
    }

    override fun setAutoPlaybackCondition(condition: AutoPlaybackCondition) =
        storageService.putString(PREF_AUTO_PLAYBACK_CONDITION, condition.name)

    /** The debug build's production-API switch (read by ServiceModule.provideEnvironmentService at start). */
    override fun isVideoAutoplay(): Observable<Boolean> = Observable.fromCallable { storageService.getBoolean(PREF_VIDEO_AUTOPLAY, false) }

    override fun setVideoAutoplay(enabled: Boolean) = storageService.putBoolean(PREF_VIDEO_AUTOPLAY, enabled)

    /** The play counter behind the interstitial ad interval. */
    override fun getPlaybackSpeed(): Int = storageService.getInt(PREF_PLAY_COUNT, 0)

    override fun setPlaybackSpeed(speed: Int) = storageService.putInt(PREF_PLAY_COUNT, speed)

    override fun getPlaybackCount(): Observable<Int> = Observable.fromCallable { getPlaybackSpeed() }

    /** The selected prayer zone. */
    override fun setApiBaseUrl(url: String) = storageService.putString(PREF_ZONE_ID, url)

    override fun getApiBaseUrl(): Observable<String> = Observable.fromCallable { storageService.getString(PREF_ZONE_ID) }

    override fun getCurrentZoneId(): Observable<String> = getApiBaseUrl()

    override fun getCountryCode(): Observable<String> = getApiBaseUrl()

    override fun setFeedType(feedType: FeedType) = storageService.putString(PREF_FEED_TYPE, feedType.name)

    override fun getFeedType(): Observable<FeedType> = Observable.fromCallable {
        FeedType.valueOf(storageService.getStringOrDefault(PREF_FEED_TYPE, FeedType.LIST.name))
    }

    /** The prayer onboarding has been answered. */
    override fun setPrayerOnboardingSeen(seen: Boolean) = storageService.putBoolean(PREF_PRAYER_ONBOARDING_SEEN, seen)

    override fun isPrayerOnboardingSeen(): Boolean = storageService.getBoolean(PREF_PRAYER_ONBOARDING_SEEN, false)

    override fun setLocationEnabled(enabled: Boolean) = storageService.putBoolean(PREF_LOCATION_ENABLED, enabled)

    override fun isLocationEnabled(): Observable<Boolean> = Observable.fromCallable { storageService.getBoolean(PREF_LOCATION_ENABLED, false) }

    override fun setCommentsEnabled(enabled: Boolean) = storageService.putBoolean(PREF_COMMENTS_ENABLED, enabled)

    override fun isCommentsEnabled(): Observable<Boolean> = Observable.fromCallable { storageService.getBoolean(PREF_COMMENTS_ENABLED, false) }

    override fun setNotificationsEnabled(enabled: Boolean) = storageService.putBoolean(PREF_PRAYER_NOTIFICATION_ENABLED, enabled)

    override fun isPrayerNotificationEnabled(): Observable<Boolean> =
        Observable.fromCallable { storageService.getBoolean(PREF_PRAYER_NOTIFICATION_ENABLED, true) }

    override fun setPushToken(token: String) = storageService.putString(PREF_PUSH_TOKEN, token)

    override fun getFontSize(): Observable<Int> = Observable.fromCallable { storageService.getInt(PREF_FONT_SIZE, DEFAULT_FONT_SIZE) }

    /** The reminders kept with the inbox (DefaultNotificationRepository). */
    override fun getNotifications(): Observable<List<NotificationModel>> = Observable
        .fromCallable { storageService.getString(DefaultNotificationRepository.INBOX_PREFERENCE_READ_NOTIFICATION) }
        .map { GetReminderNotifications(GetReminderNotificationsPersistence(it)) }

    /** Notifications of one channel (for example one prayer) are muted or not. */
    override fun setMutedChannel(channelId: String, muted: Boolean) = dbStorageService.putBoolean(CHANNEL_MUTED_PREFIX + channelId, muted)

    override fun isChannelSubscribed(channelId: String): Observable<Boolean> =
        Observable.fromCallable { !dbStorageService.getBoolean(CHANNEL_MUTED_PREFIX + channelId, false) }

    /** The saved playback position of [media] ([savePlaybackPosition]). */
    override fun getMediaDuration(media: PlayableMedia): Observable<Long> =
        Observable.fromCallable { dbStorageService.getLong(MEDIA_POSITION_PREFIX + media.mediaId, 0L) }

    override fun savePlaybackPosition(media: PlayableMedia, position: Long): Observable<Unit> =
        Observable.fromCallable { dbStorageService.putLong(MEDIA_POSITION_PREFIX + media.mediaId, position) }
            .subscribeOn(schedulerProvider.io())
}
