package my.com.fendavel.awani.core.apis.astrocms.models

/**
 * The map constructor needs both keys; the interval arrives as a Double.
 */
data class BreakingNewsItem(
    val isActive: Boolean = true,
    val interval: Int = 300
) {

    /**
     * Builds the item from a map of parsed values.
     */
    constructor(map: Map<String, Any?>) : this(
        isActive = map["isActive"] as Boolean,
        interval = (map["interval"] as Double).toInt()
    )
}
