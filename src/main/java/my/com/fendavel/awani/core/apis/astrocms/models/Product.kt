/*
 * Describes a product entry that can be filled in two ways. Moshi's @Json annotations map the
 * renamed JSON keys onto the properties, and the secondary constructor reads the same raw keys
 * from a map. Renaming a key means changing both the annotation and the map lookup.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import com.squareup.moshi.Json
import my.com.fendavel.awani.core.models.ProductModel

data class Product(
        override val id: String,
        override val title: String,
        override val titleLogoUrl: String,
        @Json(name = "thumbnailApp")
        override val thumbnail: String,
        @Json(name = "description_my")
        override val description: String,
        override val packageName: String,
        @Json(name = "deeplink")
        override val deeplinkUrl: String,
        @Json(name = "external_link")
        override val externalLinkUrl: String
) : ProductModel {

    /**
     * Every missing or null key falls back to an empty string, so no field is ever null. A
     * non-string value makes its cast throw.
     */
    constructor(hashItems: Map<String, Any>) : this(
            id = hashItems["id"] as String? ?: "",
            title = hashItems["title"] as String? ?: "",
            titleLogoUrl = hashItems["titleLogoUrl"] as String? ?: "",
            thumbnail = hashItems["thumbnailApp"] as String? ?: "",
            description = hashItems["description_my"] as String? ?: "",
            packageName = hashItems["packageName"] as String? ?: "",
            deeplinkUrl = hashItems["deeplink"] as String? ?: "",
            externalLinkUrl = hashItems["external_link"] as String? ?: ""
    )
}
