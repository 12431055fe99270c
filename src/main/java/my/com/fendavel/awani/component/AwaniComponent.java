/*
 * Declares the dependency graph's entry points. Five inject methods fill the injected members of
 * objects the framework creates: the application, the audio service, the launch and root
 * activities and the prayer receiver. The getters hand out shared services, repositories and
 * callbacks. The implementation builds each dependency lazily on first request and, except for
 * getSettingsHelper, returns that same instance on later calls, so anything obtained here is
 * shared app-wide. An inject method must run before its target touches the injected fields, which
 * stay null until then.
 */
package my.com.fendavel.awani.component;

import my.com.fendavel.awani.AwaniXApplication;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.analytics.ArticleCallback;
import my.com.fendavel.awani.analytics.AudioClipCallback;
import my.com.fendavel.awani.analytics.FeedViewCallback;
import my.com.fendavel.awani.analytics.FeedCallback;
import my.com.fendavel.awani.analytics.NotificationActionCallback;
import my.com.fendavel.awani.analytics.NotificationDetailCallback;
import my.com.fendavel.awani.analytics.NotificationListCallback;
import my.com.fendavel.awani.analytics.PodcastCallback;
import my.com.fendavel.awani.analytics.ProductCallback;
import my.com.fendavel.awani.analytics.VideoCallback;
import my.com.fendavel.awani.environment.EnvironmentProvider;
import my.com.fendavel.awani.network.config.NetworkConfig;
import my.com.fendavel.awani.core.repositories.auth.AuthRepository;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.content.ContentRepository;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;
import my.com.fendavel.awani.core.repositories.podcast.PodcastRepository;
import my.com.fendavel.awani.core.repositories.prayertime.PrayerTimeRepository;
import my.com.fendavel.awani.presentation.screens.launch.LaunchActivity;
import my.com.fendavel.awani.presentation.screens.root.RootActivity;
import my.com.fendavel.awani.presentation.services.player.AudioPlayerService;
import my.com.fendavel.awani.presentation.services.prayeralarmreceiver.PrayerBroadcastReceiver;
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator;

import my.com.fendavel.android.shared.services.logger.LoggerService;
import my.com.fendavel.android.shared.schedulers.SchedulerProvider;

public interface AwaniComponent {
    /**
     * Sets the environment, analytics and logger services on the application; all three are
     * component-wide single instances.
     */
    void injectAppDelegate(AwaniXApplication awaniXApplication);

    void injectAudioService(AudioPlayerService audioPlayerService);

    /**
     * Gives the launch activity a presenter that is requested anew from the view-model factory on
     * every call.
     */
    void injectLaunchActivityAgain(LaunchActivity launchActivity);

    /**
     * Hands the receiver the one WorkerCreator that the root presenter and getWorkerCreator also
     * use.
     */
    void injectPrayerReceiver(PrayerBroadcastReceiver prayerBroadcastReceiver);

    /**
     * Supplies the root presenter and the shared scheduler provider.
     */
    void injectRootActivity(RootActivity rootActivity);

    FeedViewCallback getPlaybackHelper();

    ArticleCallback getSessionHelper();

    AppViewCallbacks getSubscriptionHelper();

    ContentRepository getContentRepository();

    /**
     * The implementation does not cache this; each call builds from the service module again.
     */
    NetworkConfig getSettingsHelper();

    PrayerTimeRepository getPrayerTimeRepository();

    LoggerService getTrackingHelper();

    PodcastRepository getPodcastRepository();

    AudioClipCallback getNotificationHelper();

    NotificationRepository getNotificationRepository();

    ProductCallback getAudioService();

    FeedCallback getNetworkHelper();

    EnvironmentProvider getLocaleHelper();

    PodcastCallback getAnalyticsHelper();

    SchedulerProvider getResourceProvider();

    NotificationListCallback getFeedHelper();

    ads.provider.LocationService getPlayerHelper();

    ConfigRepository getConfigRepository();

    WorkerCreator getWorkerCreator();

    NotificationActionCallback getCacheHelper();

    AuthRepository getAuthRepository();

    NotificationDetailCallback getDownloadHelper();

    VideoCallback getAdHelper();
}
