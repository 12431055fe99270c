/*
 * Wraps a prayer-time reply holding the day entries plus server time, zone and state. The private
 * serialized fields are surfaced under PrayerListModel's names, so zon becomes zoneId and state
 * becomes stateId.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import my.com.fendavel.awani.core.models.PrayerListModel

data class PrayerResponse (
    override val prayers: List<Prayer>,
    private val serverTime: Long,
    private val zon: String,
    private val state: String
) : PrayerListModel {
    override val servertime: Long
        get() = serverTime

    override val zoneId: String
        get() = zon

    override val stateId: String
        get() = state
}
