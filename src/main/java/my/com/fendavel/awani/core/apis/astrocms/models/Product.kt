package my.com.fendavel.awani.core.apis.astrocms.models

import com.squareup.moshi.Json
import my.com.fendavel.awani.core.models.ProductModel

/**
 * Moshi fills the annotated fields from their JSON names.
 */
data class Product(
        override val id: String,
        override val title: String,
        override val titleLogoUrl: String,
        @field:Json(name = "thumbnailApp")
        override val thumbnail: String,
        @field:Json(name = "description_my")
        override val description: String,
        override val packageName: String,
        @field:Json(name = "deeplink")
        override val deeplinkUrl: String,
        @field:Json(name = "external_link")
        override val externalLinkUrl: String
) : ProductModel {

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
