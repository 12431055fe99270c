/*
 * Holds a string-to-string map of header backgrounds used by PrayerTimesItem.
 */
package my.com.fendavel.awani.core.apis.astrocms.models

data class PrayerHeaderBgs(
		val bgs: Map<String,String>
)
