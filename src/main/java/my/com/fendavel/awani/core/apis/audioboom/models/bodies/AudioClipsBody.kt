/*
 * Wraps a response that holds a list of audio clips, read from the audio_clips key, together with
 * their totals.
 */
package my.com.fendavel.awani.core.apis.audioboom.models.bodies

import com.squareup.moshi.Json
import my.com.fendavel.awani.core.apis.audioboom.models.AudioClip
import my.com.fendavel.awani.core.apis.audioboom.models.submodels.Totals

data class AudioClipsBody(
    @Json(name = "audio_clips")
    val audioClips: List<AudioClip>,
    val totals: Totals
)
