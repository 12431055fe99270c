/*
 * Contract for app settings, CMS configuration, documentation pages, playback, prayer and
 * notification preferences, and feed and trending lookups. The component builds one implementation
 * from the storage service, API component, environment, logger and scheduler provider. It shares
 * that instance with the launch, root and player presenters and with getConfigRepository callers.
 * Values are spread over synchronous getters, void setters and Observable readers, so each
 * member's signature, not its name, shows how to read it.
 */
package my.com.fendavel.awani.core.repositories.config;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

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
 * the call. The others hand back an Observable the caller has to consume to get the value.
 */
public interface ConfigRepository {
    /**
     * Nested in an interface, so it is implicitly static. TODAY has ordinal 0 and TOMORROW 1, so
     * any stored ordinal depends on this order.
     */
    enum PrayerOccurence {
        TODAY,
        TOMORROW,
    }


    Observable<Boolean> isChannelSubscribed(String channelId);

    /**
     * Read through an Observable, but the matching setter below takes the value directly and returns
     * nothing.
     */
    Observable<AutoPlaybackCondition> getAutoPlaybackCondition();

    void setAutoPlaybackCondition(AutoPlaybackCondition condition);

    /**
     * Advertisement and ForceUpdate come back without an Observable, so an implementation must
     * already hold them when called.
     */
    Advertisement getAdvertisement();

    void setMutedChannel(String channelId, boolean muted);

    /**
     * RxJava 2 Observables cannot emit null, so boxed results such as this Integer arrive as real
     * values or as an error or empty completion.
     */
    Observable<Integer> getPlaybackCount();

    Observable<DocumentationModel> getHelpCenter();

    Observable<Config> getConfig();

    Observable<Boolean> isOnboardingComplete();

    Observable<DocumentationModel> getDisclaimer();

    Observable<DocumentationModel> getFaq();

    Observable<DocumentationModel> getTermsOfUse();

    Observable<String> getLogoUrl();

    /**
     * Interface fields are implicitly public static final, so COMPANION is one constant seen by
     * every implementation, resolving to the instance built in Companion's static initializer.
     */
    Companion COMPANION = Companion.INSTANCE;

    Observable<DocumentationModel> getPrivacyPolicy();

    Observable<Long> getMediaDuration(PlayableMedia media);

    Observable<Boolean> isAdsEnabled();

    /** Whether the cross-promotion header icon is offered (CMS). */
    Observable<Boolean> isCrossPromoEnabled();

    /** Whether the prayer-times header icon is offered. */
    Observable<Boolean> isPrayerTimesEnabled();

    Observable<Long> getLastSyncTime();

    Observable<Integer> getMaxCacheSize();

    String getCurrentCity();

    Observable<String> getAppVersionName();

    Observable<String> getNotificationToken();

    Observable<Integer> getFeedPageSize();

    Observable<Long> getCacheTimestamp();

    String getEditionName();

    Observable<String> getSearchKeyword();

    Observable<Boolean> isVideoAutoplay();

    void setVideoAutoplay(boolean enabled);

    Observable<String> getCurrentZoneId();

    /**
     * Paired with getApiBaseUrl below, which returns the value wrapped in an Observable rather than
     * directly.
     */
    void setApiBaseUrl(String url);

    Observable<String> getApiBaseUrl();

    String getVersionName();

    Observable<ThemeModel> getTheme();

    Observable<String> getLanguageCode();

    /**
     * Returns a primitive int, so callers never see null here, whereas getAppVersionName arrives
     * through an Observable.
     */
    int getAppVersionCode();

    long getSessionTimeout();

    void setPlaybackSpeed(int speed);

    int getPlaybackSpeed();

    Observable<Long> getLastSyncTimestamp();

    Observable<SponsorPrayerTimesModel> getSponsorPrayerTimes();

    Observable<Integer> getMaxRetries();

    Observable<Boolean> isLiveStreamEnabled();

    Observable<String> getCountryCode();

    Observable<Boolean> isTrackingEnabled();

    /**
     * Read as an Observable, while setSubscribed writes a plain boolean with no result.
     */
    Observable<Boolean> isSubscribed();

    Observable<String> getDeviceId();

    void setSubscribed(boolean subscribed);

    int getTimeZoneOffset();

    String getUserRegion();

    Observable<String> getVideoQuality();

    Observable<DocumentationModel> getAboutUs();

    void setCommentsEnabled(boolean enabled);

    Observable<Boolean> isCommentsEnabled();

    Observable<Boolean> isPushEnabled();

    /**
     * setFeedType writes synchronously, while getFeedType below reads through an Observable.
     */
    void setFeedType(FeedType feedType);

    Observable<String> getPodcastFeedUrl();

    void setLocationEnabled(boolean enabled);

    Observable<Boolean> isLocationEnabled();

    /**
     * Keys and values are both strings, so any conversion to numbers or flags is left to the
     * caller.
     */
    Observable<Map<String, String>> getRemoteConfig();

    Observable<Integer> getPrayerOffset();

    long getSessionDuration();

    Observable<List<TrendingTopicModel>> getTrendingTopics();

    /**
     * Takes a flag that isPrayerOnboardingSeen returns synchronously.
     */
    void setPrayerOnboardingSeen(boolean seen);

    Observable<ArticleDetailModel> getArticleDetail();

    Observable<String> getShareUrl();

    Observable<FeedType> getFeedType();

    Observable<Integer> getRetryCount();

    int getLastPlayedIndex();

    Observable<List<VideoCategoryModel>> getVideoCategories();

    Observable<List<MutableFeedModel>> getLiveTv();

    Observable<String> getHeroImageUrl();

    Observable<TrendingTopicItem> getTrendingTopicItem();

    Observable<List<NewsTagModel>> getNewsTags();

    boolean isPrayerOnboardingSeen();

    boolean isFirstLaunch();

    ForceUpdate getForceUpdate();

    Observable<Boolean> isPrayerNotificationEnabled();

    Observable<String> getApiKey();

    Observable<WebStoryItem> getWebStory();

    Observable<List<String>> getSearchHistory();

    void setRetryLimit(int limit);

    Observable<List<NotificationModel>> getNotifications();

    Observable<FeedbackModel> getFeedback();

    Observable<Integer> getFontSize();

    void setNotificationsEnabled(boolean enabled);

    void setPushToken(String token);

    /**
     * The private constructor and static initializer leave exactly one instance, created when the
     * class first initializes.
     */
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
     * Takes the media and a long position. The returned Observable carries no payload and only reports when
     * the save ends or fails.
     */
    Observable<Unit> savePlaybackPosition(PlayableMedia media, long position);
}
