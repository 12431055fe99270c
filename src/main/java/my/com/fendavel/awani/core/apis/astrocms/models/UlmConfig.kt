/*
 * Holds the ULM flag and its endpoint, which can be read by Moshi or from a raw map.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

import com.squareup.moshi.Json

data class UlmConfig(
    @Json(name = "android")
    val isEnable: Boolean,
    @Json(name = "ulmEndpoint")
    val ulmEndpoint: UlmEndpoint
) {
    companion object {
        val EMPTY_MODEL: UlmConfig = UlmConfig(false, UlmEndpoint.EMPTY_OBJECT)
    }

    /**
     * A missing or null key falls back to false or to an empty endpoint instead of throwing.
     */
    constructor(map: Map<String, Any>) : this(
        map["android"] as Boolean? ?: false,
        UlmEndpoint(map["ulmEndpoint"] as Map<String, Any>? ?: hashMapOf())
    )
}
