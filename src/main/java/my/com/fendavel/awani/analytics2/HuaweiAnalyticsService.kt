/*
 * Sends analytics events to HMS Analytics and sets up AGConnect configuration from the app assets.
 * configure in the companion overlays the AGConnect services config with AgConnectConfigStream,
 * which opens agconnect-services.json only when the config asks for its stream. Each logged event
 * fetches the HiAnalytics instance for the stored context and passes the name and bundle through
 * unchanged. The environment provider is consulted only to decide whether SDK logging is switched
 * on.
 */
package my.com.fendavel.awani.analytics2

import android.content.Context
import android.os.Bundle
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.agconnect.config.LazyInputStream
import com.huawei.hms.analytics.HiAnalytics
import com.huawei.hms.analytics.HiAnalyticsInstance
import com.huawei.hms.analytics.HiAnalyticsTools
import java.io.IOException
import java.io.InputStream
import my.com.fendavel.awani.environment.EnvironmentProvider

class HuaweiAnalyticsService(
    private val environmentService: EnvironmentProvider,
    private val context: Context
) : FirebaseAnalyticsTracker(context) {

    /**
     * The instance is looked up on every call rather than cached in a field.
     */
    private fun getAnalyticsInstance(): HiAnalyticsInstance {
        return HiAnalytics.getInstance(context)
    }

    companion object {
        fun configure(context: Context) {
            AGConnectServicesConfig.fromContext(context)
                .overlayWith(AgConnectConfigStream(context))
        }

        // Supplies agconnect-services.json from the app assets; null when it cannot be opened
        private class AgConnectConfigStream(context: Context) : LazyInputStream(context) {
            override fun get(context: Context): InputStream? {
                var stream: InputStream? = null
                try {
                    stream = context.assets.open("agconnect-services.json")
                } catch (ignore: IOException) {
                }
                return stream
            }
        }
    }

    override fun logAnalyticsEvent(eventName: String, bundle: Bundle) {
        getAnalyticsInstance().onEvent(eventName, bundle)
    }

    override fun dismissDialog() {
        // enableLog is called only when the environment allows logging; nothing in this class
        // turns it off again.
        if (environmentService.environment.isLoggingEnabled()) {
            HiAnalyticsTools.enableLog()
        }
    }

    override fun openUrl(screenName: String) {
    }
}
