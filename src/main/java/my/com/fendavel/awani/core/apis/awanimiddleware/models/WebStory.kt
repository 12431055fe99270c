/*
 * Web story model built either from typed values or from an untyped key-value map.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import my.com.fendavel.awani.core.models.WebStoryModel

data class WebStory(
    override val url: String,
    override val pages: Int,
    override val title: String,
    override val posters: WebStoryPoster
): WebStoryModel {
    /**
     * Each entry is cast and falls back when absent; for example, a map without "pages" gives 0
     * pages and a blank poster. An entry of another type makes the cast throw ClassCastException.
     */
    constructor(
        map: Map<String, Any>
    ): this(map["url"] as String? ?: "",
        map["pages"] as Int? ?: 0,
        map["title"] as String? ?: "",
        map["posters"] as WebStoryPoster? ?: WebStoryPoster.EMPTY_OBJECT
    )
}
