/*
 * Declares how the app's shared services are built. The environment choice comes from config
 * objects plus a stored flag. The OkHttp client carries auth, logging and debug interceptors, and
 * a ServiceComponent is built from that client. Repositories then combine that component with the
 * two kinds of storage, the environment and the logger. One AnalyticsDispatcher, made fresh for
 * each AppViewCallbacks request, is also handed out under many narrower analytics and callback
 * types. No provider carries a scope annotation, so every provider runs again per injection; only
 * the two fields cached here are reused.
 */
package my.com.fendavel.awani.di

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import debug.network.inspector.InspectorInterceptor
import java.io.IOException
import java.util.Objects
import java.util.concurrent.TimeUnit
import ads.provider.LocationService
import my.com.fendavel.android.shared.services.logger.DefaultLoggerService
import my.com.fendavel.android.shared.services.logger.LoggerService
import my.com.fendavel.android.shared.schedulers.SchedulerProvider
import my.com.fendavel.android.shared.schedulers.SchedulerProviderImpl
import my.com.fendavel.android.shared.preferences.SharedPrefsStore
import my.com.fendavel.android.shared.preferences.StorageService
import my.com.fendavel.awani.core.repositories.auth.AuthRepository
import my.com.fendavel.awani.core.repositories.auth.DefaultAuthRepository
import my.com.fendavel.awani.core.repositories.config.ConfigRepository
import my.com.fendavel.awani.core.repositories.config.DefaultConfigRepository
import my.com.fendavel.awani.core.repositories.content.ContentRepository
import my.com.fendavel.awani.core.repositories.content.DefaultContentRepository
import my.com.fendavel.awani.core.repositories.notification.DefaultNotificationRepository
import my.com.fendavel.awani.core.repositories.notification.NotificationRepository
import my.com.fendavel.awani.core.repositories.podcast.DefaultPodcastRepository
import my.com.fendavel.awani.core.repositories.podcast.PodcastRepository
import my.com.fendavel.awani.core.repositories.prayertime.DefaultPrayerTimesRepository
import my.com.fendavel.awani.core.repositories.prayertime.PrayerTimeRepository
import my.com.fendavel.awani.core.config.environment.AppConfig
import my.com.fendavel.awani.config.DebugConfig
import my.com.fendavel.awani.config.DevConfig
import my.com.fendavel.awani.config.ProdConfig
import my.com.fendavel.awani.analytics.AnalyticsDispatcher
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.analytics.FeedViewCallback
import my.com.fendavel.awani.analytics.ArticleCallback
import my.com.fendavel.awani.analytics.AudioClipCallback
import my.com.fendavel.awani.analytics.ProfileCallback
import my.com.fendavel.awani.analytics.FeedCallback
import my.com.fendavel.awani.analytics.NotificationActionCallback
import my.com.fendavel.awani.analytics.NotificationDetailCallback
import my.com.fendavel.awani.analytics.NotificationListCallback
import my.com.fendavel.awani.analytics.ProductCallback
import my.com.fendavel.awani.analytics.PodcastCallback
import my.com.fendavel.awani.analytics.VideoCallback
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
import my.com.fendavel.awani.analytics2.FirebaseAnalyticsTracker
import my.com.fendavel.awani.analytics2.HuaweiAnalyticsService
import my.com.fendavel.awani.network.config.MobileUrlResolver
import my.com.fendavel.awani.network.config.NetworkConfig
import my.com.fendavel.awani.crashlytics.CrashlyticsLogger
import my.com.fendavel.awani.environment.DefaultEnvironmentService
import my.com.fendavel.awani.environment.EnvironmentProvider
import my.com.fendavel.awani.network.di.ServiceComponent
import my.com.fendavel.awani.network.di.holder.RequestLogInterceptor
import my.com.fendavel.awani.network.adapter.RetrofitProviderFactory
import my.com.fendavel.awani.storage.DatabaseStorageService
import my.com.fendavel.awani.presentation.services.prayernotification.WorkManagerWorkerCreator
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator
import my.com.fendavel.location.huawei.service.HuaweiLocationService
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Dagger module bound to one Context. It caches one SharedPreferences and one DatabaseStorageService
 * per module instance. StorageService injections instead get a new SharedPrefsStore each time.
 */
@Module
class ServiceModule(private val context: Context) {

    /**
     * Filled by provideSharedPreferences on first use; after that, every SharedPrefsStore built
     * here wraps this same object, so writes through one store are visible through the others.
     */
    private var sharedPreferences: SharedPreferences? = null

    /**
     * Holds the DatabaseStorageService that the config, notification and podcast repositories all
     * receive.
     */
    private var storageService:StorageService? = null

    /**
     * Output goes to the platform log and to the logger service only when logging is enabled, so a
     * production build sends no request or response to the crash reporter.
     */
    private fun logHttpMessage(environmentProvider: EnvironmentProvider, logger: LoggerService, message: String) {

        if (environmentProvider.environment.isLoggingEnabled) {

            Platform.get().log(Platform.INFO, message, null)

            logger.log(message)
        }
    }

    @Provides
    fun provideSharedPreferencesStorage(sharedPreferences: SharedPreferences):StorageService = SharedPrefsStore(sharedPreferences)

    @Provides
    fun provideCacheService(): NetworkConfig {
        // A new MobileUrlResolver for each injection.
        return MobileUrlResolver()
    }

    @Provides
    fun provideWorkerCreator(context: Context):WorkerCreator {
        return WorkManagerWorkerCreator(context)
    }

    @Provides
    fun provideAppViewCallbacks(context: Context, environmentService: EnvironmentProvider):AppViewCallbacks {
        // A new dispatcher is built per injection. The Firebase tracker is always attached, and
        // the Huawei tracker only when isDebug is true; for example, a debug environment gets two
        // listeners and any other gets one.
        val analyticsDispatcher = AnalyticsDispatcher()
        analyticsDispatcher.addListener(FirebaseAnalyticsTracker(context))
        if (environmentService.environment.isDebug) {
            analyticsDispatcher.addListener(HuaweiAnalyticsService(environmentService,context))
        }
        // The dispatcher's own logging follows the same isLoggingEnabled flag that gates HTTP
        // logging.
        analyticsDispatcher.setLoggingEnabled(environmentService.environment.isLoggingEnabled)
        return analyticsDispatcher
    }

    @Provides
    fun provideAuthRepository(sharedPreferences: StorageService, networkService: ServiceComponent, environmentService: EnvironmentProvider, logger: LoggerService): AuthRepository {
        // From the ServiceComponent, only cacheService is passed to this repository.
        return DefaultAuthRepository(sharedPreferences, environmentService, logger, networkService.cacheService)
    }

    @Provides
    fun provideConfigRepository(sharedPreferences: StorageService, networkService: ServiceComponent, environmentService: EnvironmentProvider, logger: LoggerService, schedulerProvider: SchedulerProvider): ConfigRepository {
        // Receives two stores: the injected SharedPrefsStore and the module's cached
        // DatabaseStorageService.
        return DefaultConfigRepository(sharedPreferences,provideStorageService(logger), environmentService, networkService.apiService, logger, schedulerProvider)
    }

    @Provides
    fun provideContentRepository(networkService: ServiceComponent, sharedPreferences: StorageService, environmentService: EnvironmentProvider, logger: LoggerService): ContentRepository {
        // cacheService and apiService both come from the same ServiceComponent instance.
        return DefaultContentRepository(networkService.cacheService, networkService.apiService, sharedPreferences,environmentService, logger)
    }

    @Provides
    fun provideContext(): Context {
        // Every provider here that takes a Context parameter receives this constructor Context.
        return context
    }

    @Provides
    fun provideEnvironmentService(storageService: StorageService): EnvironmentProvider {

        // Starts from DevConfig and reads its own flags. If DevConfig reports ads enabled,
        // ProdConfig replaces it. Otherwise, if analytics or crash reporting is on and the stored
        // flag is true, DebugConfig replaces it. In every other case DevConfig stays; for example,
        // ads off, analytics on and the flag false keeps DevConfig.
        var environmentConfig: AppConfig = DevConfig(context)
        if (environmentConfig.isAdsEnabled) {
            environmentConfig = ProdConfig(context)
        }
        else if (environmentConfig.isAnalyticsEnabled || environmentConfig.isCrashReportingEnabled) {
            // false is the fallback passed for an unset key, so a fresh install never takes the
            // DebugConfig branch.
            if (storageService.getBoolean("PREF_BACKDOOR_PRODUCTION_API", false)) {
                environmentConfig = DebugConfig(context)
            }
        }

        // A new environment is built per injection and the flag is read again each time, so a
        // changed preference affects only environments provided afterwards.
        return DefaultEnvironmentService(environmentConfig)


    }
    @Provides
    fun provideHuaweiLocationService(context: Context):LocationService
    {
        // Every LocationService injection gets a new HuaweiLocationService.
        return HuaweiLocationService(context)
    }
    @Provides
    fun provideLoggerService(environmentService: EnvironmentProvider): LoggerService {
        // Each call creates a separate DefaultLoggerService with its own CrashlyticsLogger, so
        // different consumers hold different logger objects.
        return  DefaultLoggerService().also { it.addLogger(CrashlyticsLogger(environmentService)) }
    }

    /**
     * Not a Dagger provider. It creates the DatabaseStorageService on first call and returns it on
     * every later call. Only the first call's loggerService is used.
     */
    private fun provideStorageService( loggerService: LoggerService):StorageService
    {
        if(storageService == null)
        {
            storageService = DatabaseStorageService(context,loggerService)
        }

        return  storageService!!
    }

    @Provides
    fun provideNetworkService(okHttpClient: OkHttpClient, environmentService: EnvironmentProvider): ServiceComponent {
        // The factory itself is returned as the ServiceComponent, so the apiService, cacheService
        // and podcastService that repositories read all come from this object, built from the
        // given client and environment.
        val retrofitProviderFactory = RetrofitProviderFactory(okHttpClient,environmentService)
        return retrofitProviderFactory
    }

    @Provides
    fun provideNotificationRepository( networkService: ServiceComponent, environmentService: EnvironmentProvider,cache: StorageService,logger: LoggerService): NotificationRepository {

        // Gets both the cached DatabaseStorageService and the injected StorageService as separate
        // arguments.
        return DefaultNotificationRepository(provideStorageService(logger),environmentService,logger,networkService.cacheService,cache)
    }


    @Provides
    fun provideHttpClient(environmentService: EnvironmentProvider, logger:LoggerService,sharedPreferences: StorageService): OkHttpClient {



        // Every line OkHttp logs is forwarded to logHttpMessage, which drops it unless logging is
        // enabled; the interceptor itself is installed in every environment.
        val logging = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {

            override fun log(message: String) {
                logHttpMessage(environmentService, logger, message)
            }

        })

        // BODY level records request and response lines, headers and full bodies.
        logging.level = HttpLoggingInterceptor.Level.BODY
        // keep the auth token out of the logs
        logging.redactHeader("Authorization")

        // Interceptors run in the order added. AuthInterceptor goes first, so the logging
        // interceptor after it sees the added headers with Authorization redacted, and the two
        // debug interceptors, when present, run last. Each timeout is 30 seconds.
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(AuthInterceptor(environmentService,sharedPreferences))
            .addInterceptor(logging)


        if(environmentService.environment.isLoggingEnabled)
        {
            // Only environments with logging enabled get these two extra interceptors.
            builder.addInterceptor(InspectorInterceptor())
            builder.addInterceptor(RequestLogInterceptor(environmentService));
        }



        return  builder.build();
    }

    @Provides
    fun providePodcastRepository(networkService: ServiceComponent, sharedPreferences: StorageService,  environmentService: EnvironmentProvider,logger: LoggerService): PodcastRepository {
        // Receives podcastService and cacheService, plus both stores: the cached database store
        // first and the injected preference store second.
        return DefaultPodcastRepository(networkService.podcastService, networkService.cacheService,provideStorageService(logger),sharedPreferences, environmentService, logger)
    }

    @Provides
    fun providePrayerTimeRepository(networkService: ServiceComponent): PrayerTimeRepository {

        return DefaultPrayerTimesRepository(networkService.cacheService)
    }

    @Provides
    fun provideSchedulerProvider(): SchedulerProvider {
        return SchedulerProviderImpl.get()
    }

    @Provides
    fun provideSharedPreferences(context: Context): SharedPreferences {


        if (sharedPreferences == null) {
            // The file name is the package name, and MODE_PRIVATE limits access to this app.
            val prefsKey: String = context.packageName
            Objects.requireNonNull(prefsKey, "Prefs key may not be null")
            sharedPreferences = context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE)
        }
        // The !! holds because the branch above assigns the field whenever it was null.
        return sharedPreferences!!
    }

    // the analytics service also serves each of its narrower interfaces
    @Provides
    fun provideUserAnalytics(analyticsService: AppViewCallbacks): UserAnalytics {
        return analyticsService
    }

    @Provides
    fun provideVideoAnalytics(analyticsService: AppViewCallbacks): VideoAnalytics {
        return analyticsService
    }

    @Provides
    fun provideViewAnalytics(analyticsService: AppViewCallbacks): ViewAnalytics {
        return analyticsService
    }

    @Provides
    fun provideArticleAnalytics(analyticsService: AppViewCallbacks): ArticleAnalytics {
        return analyticsService
    }

    @Provides
    fun provideAudioAnalytics(analyticsService: AppViewCallbacks): AudioAnalytics {
        return analyticsService
    }

    @Provides
    fun provideCategoryAnalytics(analyticsService: AppViewCallbacks): CategoryAnalytics {
        return analyticsService
    }

    @Provides
    fun provideDetailAnalytics(analyticsService: AppViewCallbacks): DetailAnalytics {
        return analyticsService
    }

    @Provides
    fun provideHomeAnalytics(analyticsService: AppViewCallbacks): HomeAnalytics {
        return analyticsService
    }

    @Provides
    fun provideNotificationAnalytics(analyticsService: AppViewCallbacks): NotificationAnalytics {
        return analyticsService
    }

    @Provides
    fun providePodcastAnalytics(analyticsService: AppViewCallbacks): PodcastAnalytics {
        return analyticsService
    }

    @Provides
    fun provideSearchAnalytics(analyticsService: AppViewCallbacks): SearchAnalytics {
        return analyticsService
    }


    // the component's factories ask for each facet by its callback type
    @Provides
    fun provideFeedViewCallback(analyticsService: AppViewCallbacks): FeedViewCallback = analyticsService

    @Provides
    fun provideArticleCallback(analyticsService: AppViewCallbacks): ArticleCallback = analyticsService

    @Provides
    fun provideAudioClipCallback(analyticsService: AppViewCallbacks): AudioClipCallback = analyticsService

    @Provides
    fun provideProfileCallback(analyticsService: AppViewCallbacks): ProfileCallback = analyticsService

    @Provides
    fun provideFeedCallback(analyticsService: AppViewCallbacks): FeedCallback = analyticsService

    @Provides
    fun provideNotificationActionCallback(analyticsService: AppViewCallbacks): NotificationActionCallback = analyticsService

    @Provides
    fun provideNotificationDetailCallback(analyticsService: AppViewCallbacks): NotificationDetailCallback = analyticsService

    @Provides
    fun provideNotificationListCallback(analyticsService: AppViewCallbacks): NotificationListCallback = analyticsService

    @Provides
    fun provideProductCallback(analyticsService: AppViewCallbacks): ProductCallback = analyticsService

    @Provides
    fun providePodcastCallback(analyticsService: AppViewCallbacks): PodcastCallback = analyticsService

    @Provides
    fun provideVideoCallback(analyticsService: AppViewCallbacks): VideoCallback = analyticsService

    /**
     * Adds client, content type and device headers, plus Authorization when a token is stored, to
     * requests whose URL starts with the environment's base URL; requests to other URLs pass on
     * with no added headers.
     */
    class AuthInterceptor : Interceptor {

        private val environmentService: EnvironmentProvider
        private val storageService:StorageService

        constructor(environmentService: EnvironmentProvider, storageService:StorageService)
        {
            this.environmentService = environmentService

            this.storageService = storageService
        }

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {




            // A builder is made even for other URLs, so proceed always sends a rebuilt copy;
            // headers are added only inside the base-URL check.
            val newRequestBuilder =  chain.request().newBuilder()
            val urlString = chain.request().url().uri().toString()
            val env = environmentService.environment
            // A plain prefix match on the full URI string. For example, a URL under the base whose
            // path contains /v2/auth/ gets Client awani-android plus Ulm-Redirect-Uri, one with
            // /v2/ but no /auth/ gets only the awani-android client header, and one without /v2/
            // gets Client android.
            if (urlString.startsWith(env.getBaseUrl())) {

                //add unique clients per api
                if (urlString.contains("/v2/")) {
                    newRequestBuilder.addHeader("Client", "awani-android")

                    //ensure the correct callback is set
                    if (urlString.contains("/auth/")) {
                        newRequestBuilder.addHeader("Ulm-Redirect-Uri", env.getDeepLinkScheme())
                    }
                } else {
                    newRequestBuilder.addHeader("Client", "android")
                }

                // addHeader appends rather than replaces, so a request that already carries one of
                // these headers will hold two values for it.
                newRequestBuilder.addHeader("Content-Type", "application/json")
                newRequestBuilder.addHeader("Device-Id", env.getDeviceId())

                // The token is read from storage on every request, so a login or logout takes
                // effect on the next call without rebuilding the client.
                val authToken = storageService.getString("PREF_AUTH_TOKEN")


                // For example, a stored token on a non-auth path adds Authorization, while any
                // path containing /auth/ or a blank stored token leaves it out.
                if (!urlString.contains("/auth/") && authToken.isNotBlank()) {
                    //we also don't send this header back for auth endpoints
                    newRequestBuilder.addHeader("Authorization", authToken)
                }


            }

            // Only the rebuilt request is sent. The response is returned unchanged, and an
            // IOException from proceed passes to the caller.
            val response = chain.proceed(newRequestBuilder.build())
            return response
        }
    }
}
