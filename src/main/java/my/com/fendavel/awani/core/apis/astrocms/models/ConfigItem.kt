/*
 * A single keyed config entry; outside code can change name and value, as Config.merge does, but
 * key can only be set inside the class. The companion holds the key strings that Config's getters
 * search for.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

class ConfigItem {

    var name: String? = null
    /**
     * Untyped on purpose: Config casts it to a map, a list or a string, depending on the key.
     */
    var value: Any? = null
    var key: String? = null
        private set

    companion object {
        const val KEY_THEME = "awaniTheme"
        const val KEY_FEATURE = "feature"
        const val KEY_SPONSOR = "sponsor"
        const val KEY_APP_UPDATE = "forceUpdate"
        const val KEY_ULM = "ulm_enabled"
        const val KEY_BREAKING_NEWS = "breaking_news"
        const val KEY_CROSS_PROMO = "cross_promotion"
        const val KEY_DOCUMENTATION = "documentation"
        const val KEY_CROSS_PROMO_EXCLUDED_IDS = "crossPromotionExcludedIDs"
        const val KEY_ADVERTISEMENT = "advertisement"
    }

}
