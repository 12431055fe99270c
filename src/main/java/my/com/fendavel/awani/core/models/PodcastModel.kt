package my.com.fendavel.awani.core.models

/**
 * A podcast channel or album. totalCount is the episode count, -1 while unknown.
 */
interface PodcastModel {
    val id: String
    val title: String
    val description: String
    val coverImageUrl: String
    var shareURL: String
    var totalCount: Int
    var following: Boolean
    var hasNewEpisodes: Boolean
}
