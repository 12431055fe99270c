package my.com.fendavel.awani.core.apis.audioboom.models.submodels

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * An audioBoom image; only the original-size URL is read.
 */
data class Image(
    @Json(name = "original") val original: String
) : Serializable
