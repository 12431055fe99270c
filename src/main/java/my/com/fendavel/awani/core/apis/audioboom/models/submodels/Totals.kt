/*
 * Maps a required count and a nullable offset from JSON via Moshi.
 */
package my.com.fendavel.awani.core.apis.audioboom.models.submodels

import com.squareup.moshi.Json

data class Totals(
    @Json(name = "count") val count: Int,
    @Json(name = "offset") val offset: Int?
)
