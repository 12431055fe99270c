/*
 * Sets up process-wide objects at startup. attachBaseContext installs MultiDex and configures the
 * Huawei analytics service before any other code runs. onCreate then stores the static instance,
 * builds the app component, runs its injection, wires the prayer-notification worker factory, and
 * finally starts the third-party SDKs. initThirdParty reads the three lateinit services, so it
 * must run only after injection; calling it earlier throws UninitializedPropertyAccessException.
 */
package my.com.fendavel.awani

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.facebook.ads.AudienceNetworkAds
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.FirebasePerformance
import my.com.fendavel.android.shared.commons.images.ImageLoaderProvider
import my.com.fendavel.android.shared.services.logger.LoggerService
import my.com.fendavel.awani.component.AwaniComponent
import my.com.fendavel.awani.component.AwaniComponentImpl
import my.com.fendavel.awani.component.ViewModelFactory
import my.com.fendavel.awani.di.ServiceModule
import my.com.fendavel.awani.analytics.AppViewCallbacks
import my.com.fendavel.awani.analytics2.HuaweiAnalyticsService
import my.com.fendavel.awani.environment.EnvironmentProvider
import my.com.fendavel.awani.presentation.services.prayernotification.PrayerNotificationComponentImpl
import my.com.fendavel.awani.presentation.services.prayernotification.WorkerCreator

class AwaniXApplication : Application() {

    /**
     * Null until onCreate builds it; the private setter means only this class assigns it.
     */
    var appComponent: AwaniComponent? = null
        private set

    /**
     * No line in this class assigns these lateinit fields; they are read only in initThirdParty,
     * after injectAppDelegate has run.
     */
    lateinit var environmentService: EnvironmentProvider

    lateinit var analyticsService: AppViewCallbacks

    lateinit var loggerService: LoggerService

    private fun initThirdParty() {
        ImageLoaderProvider.getImageLoader().init(this)

        //Push notification
        val firebaseMessaging = FirebaseMessaging.getInstance()
        firebaseMessaging.isAutoInitEnabled = true
        // Every install gets the base topic; staging environments also get the dev topic.
        firebaseMessaging.subscribeToTopic("platform_android")

        val environment = environmentService.environment
        if (environment.isStaging) {
            firebaseMessaging.subscribeToTopic("platform_android_dev")
        }
        firebaseMessaging.subscribeToTopic("platform_android_androidx.multidex")


        firebaseMessaging.subscribeToTopic("platform_android_")

        // Performance collection is switched on when analytics or ads is enabled; otherwise this
        // code leaves the SDK's setting as it was.
        if (environment.isAnalyticsEnabled || environment.isAdsEnabled) {
            FirebasePerformance.getInstance().isPerformanceCollectionEnabled = true
        }

        AudienceNetworkAds.initialize(this)
        analyticsService.dismissDialog()
        loggerService.enableCollection()

    }

    //multidex installed here
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex.install must come after super.attachBaseContext, because it needs the attached
        // base context, and before classes from secondary dex files are loaded.
        MultiDex.install(this)
        HuaweiAnalyticsService.configure(this)
    }

    override fun onCreate() {
        super.onCreate()

        // getInstance() returns null until this assignment runs.
        instance = this

        appComponent = AwaniComponentImpl.builder()
            .viewModelFactory(ViewModelFactory(this))
            .serviceModule(ServiceModule(this)).build()

        // The !! cannot fail, since the component was assigned just above.
        appComponent!!.injectAppDelegate(this)

        //Automatically sets up the WorkerFactory
        val childComponent = PrayerNotificationComponentImpl.builder().appComponent(appComponent).build()
        WorkerCreator.initialize(childComponent.factory(), applicationContext)

        // Kept last because it reads the injected environment, analytics and logger services.
        initThirdParty()
    }

    companion object {

        private var instance: AwaniXApplication? = null

        fun getInstance(): AwaniXApplication? {
            return instance
        }
    }

}
