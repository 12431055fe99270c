package my.com.fendavel.awani.core.models

/**
 * One prayer of a day. time is in epoch seconds; notificationStatus is the user's alert toggle.
 */
interface PrayerTimeModel {
    val id: String
    val title: String
    val time: Long
    val displayTime: String
    var notificationStatus: Boolean
    val upcomingEpoch: Boolean
}
