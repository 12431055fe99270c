/*
 * Holds the settings-screen items (contact, login and cross promotion), each parsed from its own
 * sub-map, while EMPTY_MODEL is built from the items' own defaults instead.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import my.com.fendavel.awani.core.models.FeatureSettingModel

data class FeatureSetting(
    override val contactUs: Feedback,
    override val login: LoginItem,
    override val crossPromo: CrossPromoItem
) : FeatureSettingModel {
    companion object {
        val EMPTY_MODEL = FeatureSetting(Feedback.EMPTY_MODEL, LoginItem(), CrossPromoItem())
    }

    /**
     * Absent or null keys parse from an empty HashMap rather than failing.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(map: Map<String, Any?>) : this(
        Feedback((map["contactUs"] as Map<String, Any?>?) ?: HashMap()),
        LoginItem((map["login"] as Map<String, Any?>?) ?: HashMap()),
        CrossPromoItem((map["crossPromo"] as Map<String, Any?>?) ?: HashMap())
    )
}
