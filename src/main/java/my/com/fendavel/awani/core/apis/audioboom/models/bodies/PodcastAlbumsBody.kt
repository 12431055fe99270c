/*
 * Wraps a response that lists podcast albums, which arrive under the playlist key, together with
 * their totals.
 */
package my.com.fendavel.awani.core.apis.audioboom.models.bodies

import com.squareup.moshi.Json
import my.com.fendavel.awani.core.apis.audioboom.models.PodcastAlbum
import my.com.fendavel.awani.core.apis.audioboom.models.submodels.Totals

data class PodcastAlbumsBody(
    val totals: Totals,
    @Json(name = "playlist")
    val podcastAlbums: List<PodcastAlbum>
)
