/*
 * Represents one prayer time, built either directly or from a loosely typed map, and adapts it to
 * PrayerTimeModel. Getters substitute defaults for the nullable fields, and the notification flag
 * is the only state that changes, set through notificationStatus.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import my.com.fendavel.android.shared.commons.utilities.DateTimeUtils
import my.com.fendavel.awani.core.models.PrayerTimeModel

data class PrayerTime (
    override val id: String,
    val prayerName: String?,
    override val time: Long,
    val upcoming: Boolean? = false,
    private var notificationEnabled: Boolean? = true
): PrayerTimeModel {
    /**
     * time must arrive as a Double (1700000000.0 becomes 1700000000L), while an Int or Long value
     * throws ClassCastException. prayerName falls back to the prayer key and then to "". A missing
     * notificationEnabled gives false here, against true in the primary constructor.
     */
    constructor(map: Map<String, Any>) : this(
        id = map["id"] as String? ?: "",
        prayerName = map["prayerName"] as String? ?: (map["prayer"] as String? ?: ""),
        time = (map["time"] as Double?)?.toLong() ?: 0L,
        upcoming = map["upcoming"] as Boolean? ?: false,
        notificationEnabled = map["notificationEnabled"] as Boolean? ?: false
    )

    // time is in epoch seconds
    override val displayTime: String
        get() = DateTimeUtils.formatTimeGmt8(time * 1000L)

    /**
     * A null flag reads as enabled.
     */
    override var notificationStatus: Boolean
        get() = notificationEnabled ?: true
        set(value) { notificationEnabled = value }

    override val title: String
        get() = prayerName ?: ""

    override val upcomingEpoch: Boolean
        get() = upcoming ?: false

    companion object {
        /**
         * A single shared instance, so setting its notificationStatus affects every place that
         * uses it.
         */
        val EMPTY_OBJECT = PrayerTime(
            id = "",
            prayerName = "",
            time = 0
        )
    }
}
