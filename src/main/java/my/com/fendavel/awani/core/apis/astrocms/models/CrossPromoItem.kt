/*
 * Active flag: true by default, but false from a map without isActive.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

data class CrossPromoItem(
        val isActive: Boolean = true
) {
    constructor(map: Map<String, Any?>) : this(
            isActive = map["isActive"] as Boolean? ?: false
    )
}
