/*
 * Describes the JSON envelope of a channels-info reply, read by Moshi through the Json key names.
 * Its api_warning may be null and its timestamp is held as a Long.
 */
package my.com.fendavel.awani.core.apis.audioboom.models.responses

import com.squareup.moshi.Json
import my.com.fendavel.awani.core.apis.audioboom.models.bodies.ChannelsInfoBody

data class GetChannelsInfoResponse(
    @Json(name = "api_warning")
    val apiWarning: String?,
    @Json(name = "body")
    val body: ChannelsInfoBody,
    @Json(name = "timestamp")
    val timestamp: Long,
    @Json(name = "version")
    val version: Int,
    @Json(name = "window")
    val window: Int
)
