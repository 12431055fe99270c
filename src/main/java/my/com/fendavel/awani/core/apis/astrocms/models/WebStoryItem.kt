/*
 * Holds the web-story section settings, such as title, link and paging, built from a map that must
 * contain every key.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

data class WebStoryItem(
    val isActive: Boolean = true,
    val title: String = "",
    val countLabel: String = "",
    val url: String = "",
    val pageSize: Int = 6,
    val position: Int = 8
) {
    constructor(map: Map<String, Any?>) : this(
        (map["isActive"] as Boolean),
        (map["title"] as String),
        (map["countLabel"] as String),
        (map["url"] as String),
        (map["pageSize"] as Double).toInt(),
        (map["position"] as Double).toInt()
    )
}
