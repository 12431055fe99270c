package my.com.fendavel.awani.core.apis.audioboom.models.submodels

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Image must also be Serializable, or serializing a Urls throws NotSerializableException.
 */
data class Urls(
    @field:Json(name = "detail") val detail: String,
    @field:Json(name = "high_mp3") val highMp3: String,
    @field:Json(name = "image") val image: String,
    @field:Json(name = "post_image") val postImage: Image,
    @field:Json(name = "wave_img") val waveImg: String
) : Serializable
