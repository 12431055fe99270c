/*
 * Reads the environment's values from resources, Android settings and the package manager through
 * the held context, and returns fixed answers for the feature switches. Subclasses override only
 * the switches and key that differ.
 */
package my.com.fendavel.awani.config

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import my.com.fendavel.awani.R
import my.com.fendavel.awani.core.config.environment.AppConfig

/**
 * The development environment. The back ends' address is the `api_base_url` setting.
 */
open class DevConfig(private val context: Context) : AppConfig {

    override fun isAdsEnabled(): Boolean = false

    override fun isAnalyticsEnabled(): Boolean = true

    override fun isCrashReportingEnabled(): Boolean = true

    override fun isDebug(): Boolean = true

    override fun isLoggingEnabled(): Boolean = true

    override fun isStaging(): Boolean = true

    override fun getBaseUrl(): String = context.getString(R.string.api_base_url)

    override fun getDeepLinkScheme(): String = "awani://"

    /**
     * Falls back to an empty string when Settings returns null, so callers never get null.
     */
    @SuppressLint("HardwareIds")
    override fun getDeviceId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    override fun key(): String = "dev"

    override fun getBreakingNewsConfigKey(): String = "breaking_news"

    override fun getCrossPromoConfigKey(): String = "cross_promotion"

    /**
     * A null versionName becomes an empty string.
     */
    override fun getVersionName(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * Calls getBaseUrl, so a subclass that overrides getBaseUrl moves the CDN address too.
     */
    override fun getCdnUrl(): String = getBaseUrl()
}
