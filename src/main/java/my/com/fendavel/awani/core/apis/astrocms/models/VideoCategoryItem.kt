/*
 * Holds the video-category settings. The map constructor wraps each list entry in a VideoCategory
 * and throws if a key is missing.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

data class VideoCategoryItem(
    val isActive: Boolean = true,
    val value: List<VideoCategory> = emptyList()
) {
    constructor(map: Map<String, Any?>) : this(
        (map["isActive"] as Boolean),
        (map["value"] as List<Map<String, Any>>).map { VideoCategory(it) }
    )
}
