/*
 * Generic envelope for middleware replies, with Moshi mapping the code, message and typed payload.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import com.squareup.moshi.Json

data class Response<T>(
    @Json(name = "responseCode") val responseCode: Int,
    @Json(name = "responseMessage") val responseMessage: String,
    @Json(name = "response") val response: T
)
