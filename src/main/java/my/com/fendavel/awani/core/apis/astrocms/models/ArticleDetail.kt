/*
 * Holds base URLs and an index into them, built by Moshi or from a parsed map.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import com.squareup.moshi.Json
import my.com.fendavel.awani.core.models.ArticleDetailModel

data class ArticleDetail(
    @Json(name = "baseUrlIndex")
    override val baseUrlIndex: Int,
    @Json(name = "baseUrls")
    override val baseUrls: List<String>,
): ArticleDetailModel {
    companion object {
        val EMPTY_OBJECT = ArticleDetail(0, listOf())
    }

    /**
     * Doubles are truncated, e.g. 1.7 gives 1; missing keys match EMPTY_OBJECT.
     */
    constructor(map: Map<String, Any?>) : this(
        (map["baseUrlIndex"] as Double?)?.toInt() ?: 0,
        map["baseUrls"] as List<String>? ?: listOf()
    )
}
