/*
 * Documentation entry read from a raw map, with each missing field set to an empty string. The
 * companion holds three key strings for specific entries, such as the privacy policy.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import my.com.fendavel.awani.core.models.DocumentationModel

data class Documentation(
    override val content: String,
    override val key: String,
    override val link: String,
    override val title: String
) : DocumentationModel {
    constructor(map: Map<String, Any>) : this(
        content = map["content"] as String? ?: "",
        key = map["key"] as String? ?: "",
        link = map["link"] as String? ?: "",
        title = map["title"] as String? ?: ""
    )

    companion object {
        const val PRIVACY_POLICY_KEY = "privacyPolicy"
        const val USER_TERMS_KEY = "termsOfUse"
        const val TERMS_AND_CONDITIONS_KEY = "termsAndConditions"
    }
}
