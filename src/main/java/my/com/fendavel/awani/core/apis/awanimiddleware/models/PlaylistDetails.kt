/*
 * Carries a playlist's id, title and description.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

data class PlaylistDetails (
    val id: String?,
    val title: String?,
    val description: String?) {

    /**
     * A missing key gives null, but a present value that is not a String throws
     * ClassCastException.
     */
    constructor(map: Map<String, Any>) : this(
        map["id"] as String?,
        map["title"] as String?,
        map["description"] as String?
    )
}
