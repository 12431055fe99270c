/*
 * Holds one day's prayer times together with its hijri date, and exposes them as a PrayerModel.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import my.com.fendavel.awani.core.models.PrayerModel
import my.com.fendavel.awani.core.models.PrayerTimeModel

data class Prayer(
    private val date: String,
    override val hijri: String,
    private val prayerTime: List<PrayerTime>
) : PrayerModel {
    /**
     * Returns the prayerTime list itself, which Kotlin's covariant List lets serve as
     * List<PrayerTimeModel>.
     */
    override val prayerTimes: List<PrayerTimeModel>
        get() = prayerTime

}
