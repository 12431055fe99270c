package my.com.fendavel.awani.core.models

/**
 * A home feed tab (news tag). Optional query fields stay null when the CMS leaves them out;
 * selected marks the tab that is showing.
 */
interface NewsTagModel {
    val title: String
    val site: String
    val type: String?
    val article: String?
    val video: String?
    val articleCategory: String?
    val articleTags: String?
    val sfvTags: String?
    val dmTags: String?
    val sfvPlaylist: String?
    val linkUrl: String
    val description: String
    val activeImageUrl: String
    val inactiveImageUrl: String
    var selected: Boolean?
}
