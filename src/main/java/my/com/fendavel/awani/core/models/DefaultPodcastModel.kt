/*
 * Podcast record whose data-class equality, hashCode and copy use only id and coverImageUrl. Every
 * body property keeps mutable state outside that equality.
 */
package my.com.fendavel.awani.core.models

data class DefaultPodcastModel(
    override var id: String,
    override var coverImageUrl: String
) : PodcastModel {
    override var following = true
    /**
     * -1 marks a count that has not been loaded yet.
     */
    override var totalCount = -1
    override var hasNewEpisodes = false
    var initialTotalAtFollow = 0
    var latestEpisodesTotal = 0
    override val title = ""
    override val description = ""
    val playedClipIds = mutableSetOf<Int>()
    override var shareURL = ""
}
