/*
 * Cross-promotion block, built directly or from a raw map. A missing title or logo URL becomes an
 * empty string, and missing products become an empty list. EMPTY_MODEL is what Config returns when
 * the entry is absent.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import com.squareup.moshi.Json
import java.util.Collections

data class CrossPromo(
    @Json(name = "title_my") val title: String,
    val titleLogoUrl: String,
    var products: List<Product>?
) {
    constructor(hashItems: Map<String, Any>) : this(
            title = hashItems["title_my"] as String? ?: "",
            titleLogoUrl = hashItems["titleLogoUrl"] as String? ?: "",
            products =  (hashItems["products"] as List<Map<String, Any>>?)?.mapIndexed { _, item -> Product(item) } ?: Collections.emptyList()
    )

    companion object {
        val EMPTY_MODEL = CrossPromo(title = "", titleLogoUrl = "", products = listOf())
    }
}
