/*
 * Carries the errors array of an error response as Error objects.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import com.squareup.moshi.Json

data class ErrorList(
        @Json(name = "errors")
        val errors: List<Error>
)
