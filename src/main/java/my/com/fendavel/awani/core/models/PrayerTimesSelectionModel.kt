package my.com.fendavel.awani.core.models

/**
 * An entry of the state or zone picker.
 */
interface PrayerTimesSelectionModel {
    val id: String
    val name: String

    companion object {
        /**
         * Placeholder row shown while the list loads.
         */
        val EMPTY_OBJECT: PrayerTimesSelectionModel = object : PrayerTimesSelectionModel {
            override val id: String = ""
            override val name: String = ""
        }
    }
}
