package my.com.fendavel.awani.core.repositories.config;

import io.reactivex.o;

import java.util.List;
import java.util.Map;

import kotlin.v;

import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement;
import my.com.fendavel.awani.core.apis.astrocms.models.Config;
import my.com.fendavel.awani.core.apis.astrocms.models.ForceUpdate;
import my.com.fendavel.awani.core.apis.astrocms.models.TrendingTopicItem;
import my.com.fendavel.awani.core.apis.astrocms.models.WebStoryItem;
import my.com.fendavel.awani.core.models.ArticleDetailModel;
import my.com.fendavel.awani.core.models.AutoPlaybackCondition;
import my.com.fendavel.awani.core.models.DocumentationModel;
import my.com.fendavel.awani.core.models.FeedType;
import my.com.fendavel.awani.core.models.FeedbackModel;
import my.com.fendavel.awani.core.models.MutableFeedModel;
import my.com.fendavel.awani.core.models.NewsTagModel;
import my.com.fendavel.awani.core.models.NotificationModel;
import my.com.fendavel.awani.core.models.PlayableMedia;
import my.com.fendavel.awani.core.models.SponsorPrayerTimesModel;
import my.com.fendavel.awani.core.models.ThemeModel;
import my.com.fendavel.awani.core.models.TrendingTopicModel;
import my.com.fendavel.awani.core.models.VideoCategoryModel;

/**
 * Settings, remote configuration and user preferences. Getters with plain return types answer at
 * the call. The others hand back an o the caller has to consume to get the value.
 */
public interface ConfigRepository {
    /**
     * Only two occurrences exist; code that switches on this enum must handle both.
     */
    enum PrayerOccurence {
        TODAY,
        TOMORROW,
    }


    o<Boolean> isChannelSubscribed(String channelId);

    /**
     * Read through an o, but the matching setter below takes the value directly and returns
     * nothing.
     */
    o<AutoPlaybackCondition> getAutoPlaybackCondition();

    void setAutoPlaybackCondition(AutoPlaybackCondition condition);

    Advertisement getAdvertisement();

    /**
     * Mutes or unmutes one channel by id; the muted flag chooses which.
     */
    void setMutedChannel(String channelId, boolean muted);

    o<Integer> getPlaybackCount();

    o<DocumentationModel> getHelpCenter();

    o<Config> getConfig();

    o<Boolean> isOnboardingComplete();

    o<DocumentationModel> getDisclaimer();

    o<DocumentationModel> getFaq();

    o<DocumentationModel> getTermsOfUse();

    o<String> getLogoUrl();

    /**
     * Points at Companion.INSTANCE, which the nested class's static initialiser creates once.
     */
    Companion COMPANION = Companion.INSTANCE;

    o<DocumentationModel> getPrivacyPolicy();

    o<Long> getMediaDuration(PlayableMedia media);

    o<Boolean> isAdsEnabled();

    o<Long> getLastSyncTime();

    o<Integer> getMaxCacheSize();

    String getCurrentCity();

    o<String> getAppVersionName();

    o<String> getNotificationToken();

    o<Integer> getFeedPageSize();

    o<Long> getCacheTimestamp();

    String getEditionName();

    o<String> getSearchKeyword();

    /**
     * Paired with setVideoAutoplay. The setter is void, so it gives no completion signal to wait
     * on.
     */
    o<Boolean> isVideoAutoplay();

    void setVideoAutoplay(boolean enabled);

    o<String> getCurrentZoneId();

    /**
     * Paired with getApiBaseUrl below, which returns the value wrapped in an o rather than
     * directly.
     */
    void setApiBaseUrl(String url);

    o<String> getApiBaseUrl();

    String getThemeName();

    o<ThemeModel> getTheme();

    o<String> getLanguageCode();

    int getAppVersionCode();

    long getSessionTimeout();

    /**
     * The speed is an int here and in getPlaybackSpeed, so any fractional rates must be encoded as
     * whole numbers by the caller.
     */
    void setPlaybackSpeed(int speed);

    int getPlaybackSpeed();

    o<Long> getLastSyncTimestamp();

    o<SponsorPrayerTimesModel> getSponsorPrayerTimes();

    o<Integer> getMaxRetries();

    o<Boolean> isLiveStreamEnabled();

    o<String> getCountryCode();

    o<Boolean> isTrackingEnabled();

    /**
     * Read as an o, while setSubscribed writes a plain boolean with no result.
     */
    o<Boolean> isSubscribed();

    o<String> getDeviceId();

    void setSubscribed(boolean subscribed);

    int getTimeZoneOffset();

    String getUserRegion();

    o<String> getVideoQuality();

    o<DocumentationModel> getAboutUs();

    /**
     * Paired with isCommentsEnabled, which answers through an o.
     */
    void setCommentsEnabled(boolean enabled);

    o<Boolean> isCommentsEnabled();

    o<Boolean> isPushEnabled();

    void setFeedType(FeedType feedType);

    o<String> getPodcastFeedUrl();

    /**
     * Paired with isLocationEnabled, which answers through an o.
     */
    void setLocationEnabled(boolean enabled);

    o<Boolean> isLocationEnabled();

    o<Map<String, String>> getRemoteConfig();

    o<Integer> getPrayerOffset();

    long getSessionDuration();

    o<List<TrendingTopicModel>> getTrendingTopics();

    void setNightMode(boolean enabled);

    o<ArticleDetailModel> getArticleDetail();

    o<String> getShareUrl();

    o<FeedType> getFeedType();

    o<Integer> getRetryCount();

    /**
     * Returned directly as an int, unlike most positional values here.
     */
    int getLastPlayedIndex();

    o<List<VideoCategoryModel>> getVideoCategories();

    o<List<MutableFeedModel>> getLiveTv();

    o<String> getHeroImageUrl();

    o<TrendingTopicItem> getTrendingTopicItem();

    o<List<NewsTagModel>> getNewsTags();

    boolean isDarkModeEnabled();

    boolean isFirstLaunch();

    ForceUpdate getForceUpdate();

    o<Boolean> isPrayerNotificationEnabled();

    o<String> getApiKey();

    o<WebStoryItem> getWebStory();

    o<List<String>> getSearchHistory();

    void setRetryLimit(int limit);

    o<List<NotificationModel>> getNotifications();

    o<FeedbackModel> getFeedback();

    o<Integer> getFontSize();

    void setNotificationsEnabled(boolean enabled);

    void setPushToken(String token);

    public static final class Companion {
        static final Companion INSTANCE;

        private Companion() {
        }

        static {
            ConfigRepository.Companion companion = new Companion();
            INSTANCE = companion;
        }
    }

    /**
     * Takes the media and a long position. The returned o carries no payload and only reports when
     * the save ends or fails.
     */
    o<v> savePlaybackPosition(PlayableMedia media, long position);
}
