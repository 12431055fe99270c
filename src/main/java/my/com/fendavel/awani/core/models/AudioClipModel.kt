/*
 * Defines an audio item as PlayableMedia plus mutable UI state flags and display text, and
 * supplies two ready-made placeholder instances in its companion. EMPTY_OBJECT and AD_OBJECT
 * return blank strings, zero, false or an empty list for every member and differ only in mediaId.
 * Each is a single shared instance with writable properties, so a flag set on one is seen by every
 * holder of that constant.
 */
package my.com.fendavel.awani.core.models

import java.io.Serializable
import java.util.Collections

interface AudioClipModel: PlayableMedia, Serializable {
    /**
     * These vars are changed in place on the model, so every view holding the same instance sees
     * the new state.
     */
    var fromLatest: Boolean
    var new: Boolean
    var selected: Boolean
    val displayTitle: String
    var buffering: Boolean
    var playing: Boolean
    val trendingSubtitle: String
    fun getDisplayInfo(separator: String, showSeparatorAtEnd: Boolean): String


    companion object {
        val EMPTY_OBJECT = object: AudioClipModel {
            override var mediaDuration: Long = 0L
            override val mediaId: String get() = ""
            override val mediaURL: String get() = ""
            override val imageResourceId: Int get() = 0
            override var fromLatest: Boolean = false
            override var new: Boolean = false
            override var selected: Boolean = false
            override val displayTitle: String get() = ""
            override var buffering: Boolean = false
            override var playing: Boolean = false
            override fun getDisplayInfo(separator: String, showSeparatorAtEnd: Boolean) = ""

            override val trendingSubtitle: String get() = ""

            override val networkId: String get() = ""
            override val networkName: String get() = ""
            override val networkDescription: String get() = ""
            override val imageURL: String get() = ""
            // Starts at 0L but stays writable, as do the other vars here, on this one shared
            // instance.
            override var persistentTimeStamp: Long = 0L
            override val displaySongName: String get() = ""
            override val displayArtistName: String get() = ""
            override val displayTrackName: String get() = ""
            override val playerColors: List<String> get() = Collections.emptyList()

            override var coverImageURL: String = ""
            override var songName: String = ""
            override var artistName: String = ""
            override var programmeName: String = ""

        }

        /**
         * Carries the same blank values as EMPTY_OBJECT except mediaId "-1", so mediaId is the
         * only field that tells the two apart; neither overrides equals, so a == check against
         * either constant compares identity.
         */
        val AD_OBJECT = object: AudioClipModel {
            override var mediaDuration: Long = 0L
            // The only field whose value differs from EMPTY_OBJECT.
            override val mediaId: String get() = "-1"
            override val mediaURL: String get() = ""
            override val imageResourceId: Int get() = 0
            override var fromLatest: Boolean = false
            override var new: Boolean = false
            override var selected: Boolean = false
            override val displayTitle: String get() = ""
            override var buffering: Boolean = false
            override var playing: Boolean = false
            override fun getDisplayInfo(separator: String, showSeparatorAtEnd: Boolean) = ""

            override val trendingSubtitle: String get() = ""

            override val networkId: String get() = ""
            override val networkName: String get() = ""
            override val networkDescription: String get() = ""
            override val imageURL: String get() = ""
            override var persistentTimeStamp: Long = 0L
            override val displaySongName: String get() = ""
            override val displayArtistName: String get() = ""
            override val displayTrackName: String get() = ""
            override val playerColors: List<String> get() = Collections.emptyList()

            override var coverImageURL: String = ""
            override var songName: String = ""
            override var artistName: String = ""
            override var programmeName: String = ""

        }
    }
}
