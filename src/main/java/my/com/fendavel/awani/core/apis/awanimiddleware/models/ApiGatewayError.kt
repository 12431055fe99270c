/*
 * Holds the single message field Moshi reads from a gateway error body.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import com.squareup.moshi.Json

data class ApiGatewayError(
        @Json(name = "message")
        val message: String
)
