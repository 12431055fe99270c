package my.com.fendavel.awani.network.config

/**
 * Rewrites links before the app opens them.
 */
interface NetworkConfig {

    /** Whether [getValue] handles this link. */
    fun isEnabled(url: String): Boolean

    /** The link as the app opens it. */
    fun getValue(url: String): String
}
