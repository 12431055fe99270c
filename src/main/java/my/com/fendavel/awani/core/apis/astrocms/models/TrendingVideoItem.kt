/*
 * Holds the trending-video settings. The map constructor throws if either key is missing or has
 * the wrong type.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

data class TrendingVideoItem(
    val isActive: Boolean = true,
    val playlistId: String = "x7ex4n"
) {
    constructor(map: Map<String, Any?>) : this(
        (map["isActive"] as Boolean),
        (map["dailyMotionPlaylistId"] as String)
    )
}
