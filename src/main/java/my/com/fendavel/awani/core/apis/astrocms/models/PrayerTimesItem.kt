/*
 * Builds prayer settings from a map; a missing or null headerBgs becomes an empty map.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

data class PrayerTimesItem (
    val headerBgs: PrayerHeaderBgs
) {
    constructor(map: Map<String, Any?>): this (
        PrayerHeaderBgs(
            (map["headerBgs"] as Map<String, String>?).orEmpty()
        )
    )
}
