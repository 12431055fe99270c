package my.com.fendavel.awani.config

import android.content.Context

/**
 * The production environment: ads on, no debug logging.
 */
class ProdConfig(context: Context) : DevConfig(context) {

    override fun isAdsEnabled(): Boolean = true

    override fun isDebug(): Boolean = false

    override fun isLoggingEnabled(): Boolean = false

    override fun isStaging(): Boolean = false

    override fun key(): String = "prod"
}
