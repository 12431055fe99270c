/*
 * Pair of nullable poster image strings for a web story.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import com.squareup.moshi.Json

data class WebStoryPoster(
    @Json(name = "portrait") val portrait: String?,
    @Json(name = "default_portrait") val defaultPortrait: String?
) {
    companion object {
        /**
         * Fallback used when a story map has no "posters" entry.
         */
        val EMPTY_OBJECT = WebStoryPoster(null, null)
    }
}
