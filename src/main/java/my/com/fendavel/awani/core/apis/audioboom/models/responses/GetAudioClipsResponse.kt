/*
 * Describes the JSON envelope of an audio-clips reply. Moshi binds each property to the key named
 * in its Json annotation, and the clips themselves sit inside body.
 */
package my.com.fendavel.awani.core.apis.audioboom.models.responses

import com.squareup.moshi.Json
import my.com.fendavel.awani.core.apis.audioboom.models.bodies.AudioClipsBody

data class GetAudioClipsResponse(
    @Json(name="api_warning")
    val apiWarning: String,
    @Json(name="body")
    val body: AudioClipsBody,
    @Json(name="timestamp")
    val timestamp: Int,
    @Json(name="version")
    val version: Int,
    @Json(name="window")
    val window: Int
)
