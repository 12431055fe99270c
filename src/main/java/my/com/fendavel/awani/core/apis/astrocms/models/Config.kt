/*
 * Holds a token and a mutable list of keyed config entries, and turns known entries into typed
 * models through computed getters. Each getter finds the first item whose key equals a ConfigItem
 * constant, casts its untyped value to a map, list or string, and wraps it. An absent entry or a
 * null list gives an empty model, an empty list or an empty string. merge changes this object in
 * place, and the getters build a new result on each access, so later reads see merged values.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import my.com.fendavel.awani.core.apis.awanimiddleware.models.BreakingNews
import java.util.Collections

data class Config(
    var token: String?,
    val config: MutableList<ConfigItem>?
) {

    /**
     * Matching keys get their name and value overwritten, unknown keys are appended, and items
     * missing from newConfig stay; if this object's config is null, nothing is added.
     */
    fun merge(newConfig: Config) {
        // Returning here also keeps the old token, so a new token arriving with a null or empty
        // list is ignored.
        if (newConfig.config.isNullOrEmpty()) return
        token = newConfig.token
        //update current config or add new config
        newConfig.config.forEach {
            // The first item with the same key wins; two null keys count as equal.
            val item = config?.find { preItem -> preItem.key == it.key }
            if (item == null) {
                config?.add(it)
            } else {
                item.name = it.name
                item.value = it.value
            }
        }
    }

    val theme: Theme
        get() = when (val itemValue = config?.find { it.key == ConfigItem.KEY_THEME }?.value) {
            null -> Theme.EMPTY_MODEL
            else -> {
                // A present value that is not a map makes this cast throw rather than fall back to
                // the empty model.
                val value = itemValue as Map<String, Any>
                val theme = Theme(value)
                // The tabs entry is handed over separately after construction, so Theme gets it
                // both inside the map and through updateTabs.
                theme.updateTabs(value["tabs"])
                theme
            }
        }

    val feature: Feature
        get() = when (val itemValue = config?.find { it.key == ConfigItem.KEY_FEATURE }?.value) {
            null -> Feature.EMPTY_MODEL
            else -> Feature((itemValue as Map<String, Any>))
        }

    val sponsor: Sponsor
        get() = when (val itemValue = config?.find { it.key == ConfigItem.KEY_SPONSOR }?.value) {
            null -> Sponsor.EMPTY_MODEL
            else -> Sponsor((itemValue as Map<String, Any>))
        }

    val forceUpdate: ForceUpdate
        get() = when (val itemValue = config?.find { it.key == ConfigItem.KEY_APP_UPDATE }?.value) {
            null -> ForceUpdate.EMPTY_MODEL
            else -> ForceUpdate((itemValue as Map<String, Any>))
        }

    val ulmConfig: UlmConfig
        get() = when (val itemValue = config?.find { it.key == ConfigItem.KEY_ULM }?.value) {
            null -> UlmConfig.EMPTY_MODEL
            else -> UlmConfig(itemValue as Map<String, Any>)
        }

    val ulmEnabled: Boolean
        get() = ulmConfig.isEnable

    val breakingNews: List<BreakingNews>
        get() = when (val news = config?.find { it.key == ConfigItem.KEY_BREAKING_NEWS }?.value) {
            null -> Collections.emptyList()
            else -> (news as List<*>).map { it as Map<String, Any> }.map { BreakingNews(it) }
        }

    val crossPromoItems: CrossPromo
        get() = when (val crossPromos = config?.find { it.key == ConfigItem.KEY_CROSS_PROMO }?.value) {
            null -> CrossPromo.EMPTY_MODEL
            else -> {
                CrossPromo(crossPromos as Map<String, Any>)
            }
        }

    val documentation: List<Documentation>
        get() = when (val items = config?.find { it.key == ConfigItem.KEY_DOCUMENTATION }?.value) {
            null -> Collections.emptyList()
            else -> {
                (items as List<*>).map { it as Map<String, Any> }
                    .map { item -> Documentation(item) }
            }
        }

    val crossPromoExcludedIds: String
        get() = when (val crossPromoExcludedIDs = config?.find { it.key == ConfigItem.KEY_CROSS_PROMO_EXCLUDED_IDS }?.value) {
            null -> ""
            else -> {
                crossPromoExcludedIDs as String
            }
        }

    val advertisement: Advertisement
        get() = when (val adv = config?.find { it.key == ConfigItem.KEY_ADVERTISEMENT }?.value) {
            null -> Advertisement.EMPTY_MODEL
            else -> {
                Advertisement(adv as Map<String, Any>)
            }
        }
}
