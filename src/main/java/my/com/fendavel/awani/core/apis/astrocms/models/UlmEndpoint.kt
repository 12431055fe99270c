/*
 * Holds the ULM login URL, which Moshi and the map constructor both read from the android key; it
 * defaults to an empty string.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import com.squareup.moshi.Json

data class UlmEndpoint(
    @Json(name = "android")
    val loginUrl: String
) {
    companion object {
        val EMPTY_OBJECT: UlmEndpoint = UlmEndpoint("")
    }

    constructor(map: Map<String, Any>) : this(
        map["android"] as String? ?: ""
    )
}
