package my.com.fendavel.awani.config

import android.content.Context

/**
 * A debug build switched to the production API (PREF_BACKDOOR_PRODUCTION_API).
 */
class DebugConfig(context: Context) : DevConfig(context) {

    override fun isStaging(): Boolean = false

    override fun key(): String = "prod"
}
