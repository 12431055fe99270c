/*
 * Describes one error entry whose code, title and description Moshi maps from identically named
 * JSON keys.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import com.squareup.moshi.Json

data class Error(
        @Json(name = "errorCode")
        val errorCode: String,
        @Json(name = "errorTitle")
        val errorTitle: String,
        @Json(name = "errorDescription")
        val errorDescription: String
)
