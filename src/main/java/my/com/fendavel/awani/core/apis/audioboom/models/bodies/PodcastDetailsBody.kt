/*
 * Wraps a response whose playlist key holds one object parsed as PodcastDetails.
 */
package my.com.fendavel.awani.core.apis.audioboom.models.bodies

import com.squareup.moshi.Json
import my.com.fendavel.awani.core.apis.audioboom.models.PodcastDetails

data class PodcastDetailsBody(
    @Json(name = "playlist")
    val podcastDetails: PodcastDetails
)
