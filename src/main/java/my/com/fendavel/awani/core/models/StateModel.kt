/*
 * A picker state that carries its zones, which are picker entries too.
 */
package my.com.fendavel.awani.core.models

interface StateModel : PrayerTimesSelectionModel {
    val zones: List<ZoneModel>
}
