/*
 * Holds the settings for the trending-topic section, built from a loosely typed map.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import java.util.Collections

data class TrendingTopicItem(
    val isActive: Boolean = true,
    val position: Int = 8,
    val value: List<TrendingTopic> = Collections.emptyList()
) {
    /**
     * The casts throw if a key is missing or has the wrong type, and position must arrive as a
     * Double, so 3.0 becomes 3.
     */
    constructor(map: Map<String, Any?>) : this(
        (map["isActive"] as Boolean),
        (map["position"] as Double).toInt(),
        (map["value"] as List<Map<String, Any>>).map { TrendingTopic(it) }
    )
}
