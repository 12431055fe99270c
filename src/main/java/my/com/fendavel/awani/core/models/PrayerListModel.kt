package my.com.fendavel.awani.core.models

/**
 * Prayer times of one zone, one entry per day, with the server clock used for the countdown.
 */
interface PrayerListModel {
    val prayers: List<PrayerModel>
    val servertime: Long
    val stateId: String
    val zoneId: String
}
