/*
 * A picker zone that adds nothing to PrayerTimesSelectionModel's id and name.
 */
package my.com.fendavel.awani.core.models

interface ZoneModel : PrayerTimesSelectionModel
