package my.com.fendavel.awani.core.apis.awanimiddleware.models

import com.squareup.moshi.Json

/**
 * Json names fix the wire keys even if these properties are renamed.
 */
data class Response<T>(
    @field:Json(name = "responseCode") val responseCode: Int,
    @field:Json(name = "responseMessage") val responseMessage: String,
    @field:Json(name = "response") val response: T
)
