/*
 * Wires the app's object graph by hand in Dagger's generated style. The Builder takes a
 * ServiceModule and a ViewModelFactory, the constructor stores them, and initialize chains
 * factory-backed providers in dependency order. Each provider is wrapped in DoubleCheck, so
 * nothing is built until its first get(), and that instance is reused for the life of this
 * component. Getters return those cached instances and inject methods push them into framework
 * objects. The three presenter helpers go to the ViewModelFactory on every call instead of
 * caching. Instances are single only per component object, so a second build() yields a second
 * graph.
 */
package my.com.fendavel.awani.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import my.com.fendavel.awani.AppInjector;
import my.com.fendavel.awani.AwaniXApplication;
import my.com.fendavel.awani.analytics.AppViewCallbacks;
import my.com.fendavel.awani.analytics.ArticleCallback;
import my.com.fendavel.awani.analytics.AudioClipCallback;
import my.com.fendavel.awani.analytics.FeedCallback;
import my.com.fendavel.awani.analytics.FeedViewCallback;
import my.com.fendavel.awani.analytics.NotificationActionCallback;
import my.com.fendavel.awani.analytics.NotificationDetailCallback;
import my.com.fendavel.awani.analytics.NotificationListCallback;
import my.com.fendavel.awani.analytics.PodcastCallback;
import my.com.fendavel.awani.analytics.ProductCallback;
import my.com.fendavel.awani.analytics.VideoCallback;
import my.com.fendavel.awani.di.ApiClientFactory;
import my.com.fendavel.awani.di.ApiServiceFactory;
import my.com.fendavel.awani.di.ApiServiceFactory2;
import my.com.fendavel.awani.di.AnalyticsFactory;
import my.com.fendavel.awani.di.AuthRepositoryFactory;
import my.com.fendavel.awani.di.CacheDaoFactory;
import my.com.fendavel.awani.di.ConfigRepositoryFactory;
import my.com.fendavel.awani.di.ConfigurationFactory;
import my.com.fendavel.awani.di.ContentRepositoryFactory;
import my.com.fendavel.awani.di.ContextFactory;
import my.com.fendavel.awani.di.HttpClientFactory;
import my.com.fendavel.awani.di.LocalDataSourceFactory;
import my.com.fendavel.awani.di.LocalStorageFactory;
import my.com.fendavel.awani.di.NavigatorFactory;
import my.com.fendavel.awani.di.NotifierFactory;
import my.com.fendavel.awani.di.AppConfigFactory;
import my.com.fendavel.awani.di.NotificationRepositoryFactory;
import my.com.fendavel.awani.di.PodcastRepositoryFactory;
import my.com.fendavel.awani.di.PreferenceStoreFactory;
import my.com.fendavel.awani.di.PreferencesFactory;
import my.com.fendavel.awani.di.PrefsStoreFactory;
import my.com.fendavel.awani.di.PrayerTimeRepositoryFactory;
import my.com.fendavel.awani.di.RepositoryFactory;
import my.com.fendavel.awani.di.SearchIndexFactory;
import my.com.fendavel.awani.di.ServiceModule;
import my.com.fendavel.awani.di.SessionStoreFactory;
import my.com.fendavel.awani.di.ShareHelperFactory;
import my.com.fendavel.awani.di.ShareHelperProviderFactory;
import my.com.fendavel.awani.di.WorkerCreatorFactory;
import my.com.fendavel.awani.network.di.ServiceComponent;
import my.com.fendavel.awani.environment.EnvironmentProvider;
import my.com.fendavel.awani.network.config.NetworkConfig;
import my.com.fendavel.awani.core.repositories.auth.AuthRepository;
import my.com.fendavel.awani.core.repositories.config.ConfigRepository;
import my.com.fendavel.awani.core.repositories.content.ContentRepository;
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository;
import my.com.fendavel.awani.core.repositories.podcast.PodcastRepository;
import my.com.fendavel.awani.core.repositories.prayertime.PrayerTimeRepository;
import my.com.fendavel.awani.presentation.screens.launch.LaunchActivity;
import my.com.fendavel.awani.presentation.screens.launch.LaunchActivityInjector;
import my.com.fendavel.awani.presentation.screens.launch.LaunchContract;
import my.com.fendavel.awani.presentation.screens.root.RootActivity;
import my.com.fendavel.awani.presentation.screens.root.RootActivityMembersInjector;
import my.com.fendavel.awani.presentation.screens.root.RootContract;
import my.com.fendavel.awani.presentation.services.player.AudioPlayerService;
import my.com.fendavel.awani.presentation.services.player.AudioPlayerServiceInjector;
import my.com.fendavel.awani.presentation.services.player.PlayerViewModel;
import my.com.fendavel.awani.presentation.services.prayeralarmreceiver.PrayerBroadcastReceiver;
import my.com.fendavel.awani.presentation.services.prayeralarmreceiver.PrayerReceiverInjector;
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator;

import my.com.fendavel.android.shared.services.logger.LoggerService;
import my.com.fendavel.android.shared.preferences.StorageService;
import my.com.fendavel.android.shared.schedulers.SchedulerProvider;

import okhttp3.OkHttpClient;

public final class AwaniComponentImpl implements AwaniComponent {
    /**
     * Each Provider field is assigned once in initialize and wrapped in DoubleCheck, so it builds
     * its object on the first get() and returns that same object afterwards.
     */
    private Provider<ArticleCallback> articleCallbackProvider;
    private Provider<NotificationListCallback> notificationListCallbackProvider;
    private Provider<ProductCallback> productCallbackProvider;
    private Provider<ads.provider.LocationService> shareProvider;
    private Provider<Context> context;
    private Provider<SharedPreferences> sharedPreferences;
    private Provider<StorageService> sharedStoreProvider;
    private Provider<EnvironmentProvider> settingsProvider;
    private Provider<AppViewCallbacks> utilsProvider;
    private Provider<LoggerService> resourceProvider;
    private Provider<SchedulerProvider> eventBusProvider;
    private Provider<OkHttpClient> okHttpProvider;
    private Provider<ServiceComponent> apiProvider;
    private Provider<ContentRepository> contentRepositoryProvider;
    private Provider<ConfigRepository> configRepositoryProvider;
    private Provider<WorkerCreator> workerCreatorProvider;
    private Provider<AudioClipCallback> notificationHelperProvider;
    private Provider<PodcastRepository> podcastRepositoryProvider;
    private Provider<NotificationRepository> notificationRepositoryProvider;
    private Provider<AuthRepository> authRepositoryProvider;
    private Provider<PrayerTimeRepository> prayerTimeRepositoryProvider;
    private Provider<FeedViewCallback> analyticsProvider;
    private Provider<VideoCallback> playbackProvider;
    private Provider<PodcastCallback> downloadProvider;
    private Provider<NotificationDetailCallback> cacheProvider;
    private Provider<FeedCallback> adProvider;
    /**
     * Built from the same factory as adProvider but memoized by its own DoubleCheck, so whether it
     * shares adProvider's object depends on what the module returns.
     */
    private Provider<FeedCallback> trackingProvider;
    private Provider<NotificationActionCallback> subscriptionProvider;
    /**
     * ViewModelFactory from the builder; the launch, root and player presenters are requested from
     * it on every injection.
     */
    private ViewModelFactory appComponent;
    /**
     * ServiceModule from the builder, read again on each getSettingsHelper call.
     */
    private ServiceModule appModule;

    /**
     * Both setters reject null with a NullPointerException, and build refuses to proceed until
     * each module has been set.
     */
    public static final class Builder {
        private ViewModelFactory appComponent;
        private ServiceModule appModule;

        /**
         * Private, so builder() is the only way to obtain one.
         */
        private Builder() {
        }

        public Builder serviceModule(ServiceModule builder) {
            this.appModule = Preconditions.checkNotNull(builder);
            return this;
        }

        public Builder viewModelFactory(ViewModelFactory builder) {
            this.appComponent = Preconditions.checkNotNull(builder);
            return this;
        }


        public AwaniComponent build() {
            // checkBuilderRequirement throws IllegalStateException for a module that was never
            // set, so a half-configured builder never reaches the constructor.
            Preconditions.checkBuilderRequirement(this.appModule, ServiceModule.class);
            Preconditions.checkBuilderRequirement(this.appComponent, ViewModelFactory.class);
            return new AwaniComponentImpl(this);
        }
    }

    /**
     * Asking for the environment first builds context, preferences and storage. The analytics and
     * logger services that follow both depend on that same environment instance and reuse it.
     */
    @CanIgnoreReturnValue
    private AwaniXApplication injectApplication(AwaniXApplication awaniXApplication) {
        AppInjector.injectEnvironmentService(awaniXApplication, this.settingsProvider.get());
        AppInjector.injectAnalyticsService(awaniXApplication, this.utilsProvider.get());
        AppInjector.injectLoggerService(awaniXApplication, this.resourceProvider.get());
        return awaniXApplication;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies the modules into fields before initialize, because presenter creation and
     * getSettingsHelper read them long after the builder is gone.
     */
    private AwaniComponentImpl(Builder builder) {
        this.appComponent = builder.appComponent;
        this.appModule = builder.appModule;
        initialize(builder);
    }

    /**
     * Order follows dependencies: each factory is handed Provider fields assigned above it, and a
     * field not yet assigned would be passed as null. Nothing is built here, since DoubleCheck
     * defers each factory until the first get().
     */
    private void initialize(final Builder builder) {
        // Context comes first because preferences, the worker creator and the LocationService
        // provider all take it.
        this.context = DoubleCheck.provider(ContextFactory.create(builder.appModule));
        this.sharedPreferences = DoubleCheck.provider(PreferencesFactory.create(builder.appModule, this.context));
        this.sharedStoreProvider = DoubleCheck.provider(PreferenceStoreFactory.create(builder.appModule, this.sharedPreferences));
        this.settingsProvider = DoubleCheck.provider(LocalStorageFactory.create(builder.appModule, this.sharedStoreProvider));
        this.utilsProvider = DoubleCheck.provider(AppConfigFactory.create(builder.appModule, this.context, this.settingsProvider));
        this.resourceProvider = DoubleCheck.provider(AnalyticsFactory.create(builder.appModule, this.settingsProvider));
        this.eventBusProvider = DoubleCheck.provider(ConfigurationFactory.create(builder.appModule));
        this.okHttpProvider = DoubleCheck.provider(HttpClientFactory.create(builder.appModule, this.settingsProvider, this.resourceProvider, this.sharedStoreProvider));
        // This one API component is shared by all six repositories below that take apiProvider.
        this.apiProvider = DoubleCheck.provider(RepositoryFactory.create(builder.appModule, this.okHttpProvider, this.settingsProvider));
        // Example: the first get() here builds apiProvider, which builds okHttpProvider, which
        // needs settingsProvider, resourceProvider and sharedStoreProvider, which in turn need
        // sharedPreferences and context. A second get() returns the cached repository at once.
        this.contentRepositoryProvider = DoubleCheck.provider(ContentRepositoryFactory.create(builder.appModule, this.apiProvider, this.sharedStoreProvider, this.settingsProvider, this.resourceProvider));
        // Only the config repository also takes the scheduler provider, on top of the storage,
        // API, environment and logger inputs.
        this.configRepositoryProvider = DoubleCheck.provider(ConfigRepositoryFactory.create(builder.appModule, this.sharedStoreProvider, this.apiProvider, this.settingsProvider, this.resourceProvider, this.eventBusProvider));
        this.workerCreatorProvider = DoubleCheck.provider(WorkerCreatorFactory.create(builder.appModule, this.context));
        // From here down, every callback provider except the LocationService one takes
        // utilsProvider, so all of them build on one AppViewCallbacks instance.
        this.notificationHelperProvider = DoubleCheck.provider(ApiServiceFactory.create(builder.appModule, this.utilsProvider));
        this.podcastRepositoryProvider = DoubleCheck.provider(PodcastRepositoryFactory.create(builder.appModule, this.apiProvider, this.sharedStoreProvider, this.settingsProvider, this.resourceProvider));
        this.notificationRepositoryProvider = DoubleCheck.provider(NotificationRepositoryFactory.create(builder.appModule, this.apiProvider, this.settingsProvider, this.sharedStoreProvider, this.resourceProvider));
        this.authRepositoryProvider = DoubleCheck.provider(AuthRepositoryFactory.create(builder.appModule, this.sharedStoreProvider, this.apiProvider, this.settingsProvider, this.resourceProvider));
        this.prayerTimeRepositoryProvider = DoubleCheck.provider(PrayerTimeRepositoryFactory.create(builder.appModule, this.apiProvider));
        this.analyticsProvider = DoubleCheck.provider(SearchIndexFactory.create(builder.appModule, this.utilsProvider));
        this.playbackProvider = DoubleCheck.provider(CacheDaoFactory.create(builder.appModule, this.utilsProvider));
        this.downloadProvider = DoubleCheck.provider(LocalDataSourceFactory.create(builder.appModule, this.utilsProvider));
        this.cacheProvider = DoubleCheck.provider(ApiServiceFactory2.create(builder.appModule, this.utilsProvider));
        this.adProvider = DoubleCheck.provider(PrefsStoreFactory.create(builder.appModule, this.utilsProvider));
        this.trackingProvider = DoubleCheck.provider(PrefsStoreFactory.create(builder.appModule, this.utilsProvider));
        this.subscriptionProvider = DoubleCheck.provider(ApiClientFactory.create(builder.appModule, this.utilsProvider));
        this.articleCallbackProvider = DoubleCheck.provider(SessionStoreFactory.create(builder.appModule, this.utilsProvider));
        this.notificationListCallbackProvider = DoubleCheck.provider(ShareHelperFactory.create(builder.appModule, this.utilsProvider));
        this.productCallbackProvider = DoubleCheck.provider(ShareHelperProviderFactory.create(builder.appModule, this.utilsProvider));
        // Needs only the context, not the analytics chain.
        this.shareProvider = DoubleCheck.provider(NotifierFactory.create(builder.appModule, this.context));
    }

    /**
     * The player view model is requested on each injection and not kept by the component, so two
     * services each get whatever the factory returns for that call.
     */
    @CanIgnoreReturnValue
    private AudioPlayerService injectPlayerService(AudioPlayerService audioPlayerService) {
        AudioPlayerServiceInjector.injectPresenter(audioPlayerService, createPlayerService());
        return audioPlayerService;
    }

    /**
     * Like the other presenter helpers, this is not memoized; the first call may also trigger the
     * full config repository chain.
     */
    private LaunchContract createLaunchPresenter() {
        return LaunchPresenterFactory.provideLaunchPresenter(this.appComponent,
                this.eventBusProvider.get(),
                this.configRepositoryProvider.get(),
                this.utilsProvider.get());
    }

    /**
     * The root contract is built before the scheduler is injected, and building it may create the
     * content and config repositories on first use.
     */
    @CanIgnoreReturnValue
    private RootActivity injectRootActivity2(RootActivity rootActivity) {
        RootActivityMembersInjector.injectNavigator(rootActivity, createRootViewModel());
        RootActivityMembersInjector.injectSharedDependencies(rootActivity, this.eventBusProvider.get());
        return rootActivity;
    }

    /**
     * Every receiver instance, however many the system creates, gets the same WorkerCreator that
     * the root presenter uses.
     */
    @CanIgnoreReturnValue
    private PrayerBroadcastReceiver injectPrayerReceiver2(PrayerBroadcastReceiver prayerBroadcastReceiver) {
        PrayerReceiverInjector.injectWorkerCreator(prayerBroadcastReceiver, this.workerCreatorProvider.get());
        return prayerBroadcastReceiver;
    }

    /**
     * PlayerServiceFactory throws NullPointerException if the ViewModelFactory returns null, so
     * injection fails early rather than leaving a null presenter.
     */
    private PlayerViewModel createPlayerService() {
        return PlayerServiceFactory.providePlayerService(this.appComponent,
                this.eventBusProvider.get(),
                this.configRepositoryProvider.get(),
                this.notificationHelperProvider.get(),
                this.resourceProvider.get());
    }

    /**
     * The launch presenter gets the scheduler, config repository and analytics service singletons.
     */
    @CanIgnoreReturnValue
    private LaunchActivity injectLaunchActivity(LaunchActivity launchActivity) {
        LaunchActivityInjector.injectContract(launchActivity, createLaunchPresenter());
        return launchActivity;
    }

    /**
     * Six inputs; the WorkerCreator here is the one that prayer receivers and getWorkerCreator
     * also hand out.
     */
    private RootContract createRootViewModel() {
        return RootPresenterFactory.provideRootPresenter(this.appComponent,
                this.eventBusProvider.get(),
                this.contentRepositoryProvider.get(),
                this.configRepositoryProvider.get(),
                this.utilsProvider.get(),
                this.workerCreatorProvider.get());
    }

    /**
     * Each getter calls get() on its DoubleCheck provider, so repeat calls return one object and
     * the first call may build the whole chain behind it.
     */
    @Override
    public FeedViewCallback getPlaybackHelper() {
        return this.analyticsProvider.get();
    }

    @Override
    public ArticleCallback getSessionHelper() {
        return this.articleCallbackProvider.get();
    }

    @Override
    public AppViewCallbacks getSubscriptionHelper() {
        return this.utilsProvider.get();
    }

    @Override
    public ContentRepository getContentRepository() {
        return this.contentRepositoryProvider.get();
    }

    /**
     * The only getter not memoized: NavigatorFactory.create runs on every call, so whether two
     * calls return the same object depends on the module.
     */
    @Override
    public NetworkConfig getSettingsHelper() {
        return NavigatorFactory.create(this.appModule);
    }

    @Override
    public PrayerTimeRepository getPrayerTimeRepository() {
        return this.prayerTimeRepositoryProvider.get();
    }

    /**
     * Same logger instance that is injected into the application.
     */
    @Override
    public LoggerService getTrackingHelper() {
        return this.resourceProvider.get();
    }

    @Override
    public PodcastRepository getPodcastRepository() {
        return this.podcastRepositoryProvider.get();
    }

    @Override
    public AudioClipCallback getNotificationHelper() {
        return this.notificationHelperProvider.get();
    }

    /**
     * The inject overrides delegate to private helpers that return the target, and these void
     * methods discard that result.
     */
    @Override
    public void injectAudioService(AudioPlayerService audioPlayerService) {
        injectPlayerService(audioPlayerService);
    }

    @Override
    public void injectAppDelegate(AwaniXApplication awaniXApplication) {
        injectApplication(awaniXApplication);
    }

    @Override
    public NotificationRepository getNotificationRepository() {
        return this.notificationRepositoryProvider.get();
    }

    @Override
    public void injectLaunchActivityAgain(LaunchActivity launchActivity) {
        injectLaunchActivity(launchActivity);
    }

    @Override
    public void injectRootActivity(RootActivity rootActivity) {
        injectRootActivity2(rootActivity);
    }

    @Override
    public ProductCallback getAudioService() {
        return productCallbackProvider.get();
    }

    @Override
    public FeedCallback getNetworkHelper() {
        // Returns the FeedCallback held by adProvider.
        return adProvider.get();
    }

    @Override
    public EnvironmentProvider getLocaleHelper() {
        // Same environment instance that is set on the application and used across the network and
        // storage chain.
        return this.settingsProvider.get();
    }

    @Override
    public PodcastCallback getAnalyticsHelper() {
        return this.downloadProvider.get();
    }

    @Override
    public SchedulerProvider getResourceProvider() {
        // The same scheduler provider is also given to the root activity and all three presenters.
        return this.eventBusProvider.get();
    }

    @Override
    public NotificationListCallback getFeedHelper() {
        return this.notificationListCallbackProvider.get();
    }

    @Override
    public ads.provider.LocationService getPlayerHelper() {
        return this.shareProvider.get();
    }

    @Override
    public ConfigRepository getConfigRepository() {
        return this.configRepositoryProvider.get();
    }

    /**
     * Same instance given to prayer receivers and the root presenter.
     */
    @Override
    public WorkerCreator getWorkerCreator() {
        return this.workerCreatorProvider.get();
    }

    @Override
    public NotificationActionCallback getCacheHelper() {
        return this.subscriptionProvider.get();
    }

    @Override
    public AuthRepository getAuthRepository() {
        return this.authRepositoryProvider.get();
    }

    /**
     * Backed by cacheProvider, which ApiServiceFactory2 builds from the shared analytics service.
     */
    @Override
    public NotificationDetailCallback getDownloadHelper() {
        return cacheProvider.get();
    }


    @Override
    public void injectPrayerReceiver(PrayerBroadcastReceiver prayerBroadcastReceiver) {
        injectPrayerReceiver2(prayerBroadcastReceiver);
    }

    /**
     * Backed by playbackProvider, which CacheDaoFactory builds.
     */
    @Override
    public VideoCallback getAdHelper() {
        return this.playbackProvider.get();
    }
}
