/*
 * Groups the link strings Moshi reads for one item, with a nested Image for the post image.
 */
package my.com.fendavel.awani.core.apis.audioboom.models.submodels

import com.squareup.moshi.Json
import java.io.Serializable

data class Urls(
    @Json(name = "detail") val detail: String,
    @Json(name = "high_mp3") val highMp3: String,
    @Json(name = "image") val image: String,
    @Json(name = "post_image") val postImage: Image,
    @Json(name = "wave_img") val waveImg: String
) : Serializable
