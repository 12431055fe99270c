package my.com.fendavel.awani.core.models

/**
 * One day of prayer times with its Hijri date.
 */
interface PrayerModel {
    val prayerTimes: List<PrayerTimeModel>
    val hijri: String
}
