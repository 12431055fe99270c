/*
 * Holds one tag as Moshi reads it from JSON: a display form, a normalised form and a URL.
 */
package my.com.fendavel.awani.core.apis.audioboom.models.submodels

import com.squareup.moshi.Json
import java.io.Serializable

data class Tag(
    @Json(name = "display_tag") val displayTag: String,
    @Json(name = "normalised_tag") val normalisedTag: String,
    @Json(name = "url") val url: String
) : Serializable
