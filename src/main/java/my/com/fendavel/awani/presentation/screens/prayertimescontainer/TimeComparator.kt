/*
 * Orders prayer time models ascending by time; compareValues puts null times first.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer

import my.com.fendavel.awani.core.models.PrayerTimeModel

class TimeComparator<T> : Comparator<PrayerTimeModel> {
    override fun compare(a: PrayerTimeModel, b: PrayerTimeModel) = compareValues(a.time, b.time)
}
