package my.com.fendavel.awani.core.models

/**
 * Sponsor branding of the prayer times and qibla screens. Colours are parsed colour ints.
 */
interface SponsorPrayerTimesModel {
    val isEnabled: Boolean
    val bgImage: String
    val brandImage: String
    val brandAlignment: SponsorBrandAlignment
    val textColor: Int
    val accentColor: Int
    val kiblatBgColor: Int
    val kiblatTextColor: Int
    val kiblatArrowColor: Int
}
