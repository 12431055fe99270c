/*
 * Implements VideoCategoryModel with five string fields read from a map.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import my.com.fendavel.awani.core.models.VideoCategoryModel

data class VideoCategory(
    override val tags: String,
    override val imageUrl: String,
    override val key: String,
    override val name: String,
    override val videoParam: String
) : VideoCategoryModel {
    /**
     * An absent or null key becomes an empty string, but a value that is present and not a String
     * still makes the cast throw.
     */
    constructor(hashItems: Map<String, Any>) : this(
        tags = (hashItems["tags"] as String?) ?: "",
        imageUrl = (hashItems["imageUrl"] as String?) ?: "",
        key = (hashItems["key"] as String?) ?: "",
        name = (hashItems["name"] as String?) ?: "",
        videoParam = (hashItems["videoParam"] as String?) ?: "",
    )
}
