/*
 * Maps one playlist JSON object, parsed by Moshi, onto PodcastModel so it can be handled like
 * other podcast models. Snake-case wire names are mapped through @Json. The cover image, channel
 * title and episode count are worked out from nested data instead of being read as fields of their
 * own.
 */
package my.com.fendavel.awani.core.apis.audioboom.models

import com.squareup.moshi.Json
import my.com.fendavel.awani.core.apis.audioboom.models.submodels.Image
import my.com.fendavel.awani.core.apis.audioboom.models.submodels.Totals
import my.com.fendavel.awani.core.models.PodcastModel

data class PodcastDetails(
    override val id: String,
    @Json(name = "owner_id")
    val ownerId: Int,
    @Json(name = "owner_type")
    val ownerType: String,
    override val title: String,
    val totals: Totals,
    override val description: String,
    override var shareURL: String,
    @Json(name = "mosaic_image")
    val mosaicImage: Image,
    val image: String,
    var memberships: List<PodcastEpisode>
) : PodcastModel {

    override var following: Boolean = false

    override var hasNewEpisodes: Boolean = false

    // Values may still be null when filled in by reflection, so guard against that
    override val coverImageUrl: String
        get() = if (!image.isNullOrEmpty()) image else if (mosaicImage != null && mosaicImage.original.isNotEmpty()) mosaicImage.original else ""

    /**
     * Takes the channel title from the first episode's audio clip. An empty episode list or a null
     * title gives an empty string.
     */
    val channelTitle: String
        get() = if (memberships.isEmpty()) "" else memberships[0].audioClip.channel.title ?: ""

    /**
     * Always reads totals.count. The setter throws away any value it is given, so assigning
     * through PodcastModel has no effect.
     */
    override var totalCount: Int
        get() = totals.count
        set(_) {}

    data class PodcastEpisode(
        @Json(name = "membership_id")
        val membershipId: Int,
        @Json(name = "membership_position")
        val membershipPosition: Int,
        @Json(name = "audio_clip")
        val audioClip: AudioClip
    )
}
