/*
 * Holds one audio clip with its channel, images and play counts, and adapts it to AudioClipModel
 * so player and list code can read titles, artwork, the playback URL and a formatted info line
 * from it. Most derived values fall back to a channel field or to an empty string when the clip's
 * own field is null. The player flags are mutable and start false.
 */
package my.com.fendavel.awani.core.apis.audioboom.models

import java.io.Serializable
import my.com.fendavel.android.shared.commons.utilities.AppLanguage
import my.com.fendavel.android.shared.commons.utilities.DateTimeUtils
import my.com.fendavel.awani.core.models.AudioClipModel

/**
 * Only the constructor properties take part in equals, hashCode and copy, so the body flags such
 * as selected or playing are ignored when comparing or copying clips.
 */
data class AudioClip(
    val id: String,
    val title: String?,
    val description: String?,
    val updatedAt: String?,
    val channel: Channel,
    val duration: Double?,
    val counts: AudioClipCounts,
    val audioBoomUrl: String?,
    val playbackUrl: String?,
    val imageUrl: String?,
    val waveImgUrl: String?,
    val uploadedAt: String?,
    override var persistentTimeStamp: Long,
    override var mediaDuration: Long,
) : Serializable, AudioClipModel {
    // The stored value is kept, but reads always resolve from the clip or channel image
    override var coverImageURL: String = ""
        get() = imageUrl ?: channel.images.logo ?: ""

    // The stored value is kept, but reads always return the clip title
    override var songName: String = title ?: ""
        get() = title ?: ""
    /**
     * Starts as the title, so displayArtistName shows the description only when the title is null
     * or blank, or when this field is later set blank.
     */
    override var artistName: String = title ?: ""
    override var programmeName: String = title ?: ""
    override var selected: Boolean = false
    override var fromLatest: Boolean = false
    override var playing: Boolean = false
    override var buffering: Boolean = false
    override var new: Boolean = false

    override val displayTitle: String
        get() = title ?: ""
    override val mediaId: String
        get() = id
    override val mediaURL: String
        get() = playbackUrl ?: ""
    override val networkName: String
        get() = channel.title ?: ""
    override val networkId: String
        get() = channel.id ?: ""
    override val displayArtistName: String
        get() = if (artistName.isBlank()) networkDescription else artistName
    override val displaySongName: String
        get() = if (songName.isBlank()) networkName else songName
    /**
     * With the default fields both names equal the title, so a clip titled "Ep 1" gives "Ep 1, Ep
     * 1"; networkName is used only when both are blank.
     */
    override val displayTrackName: String
        get() = if (songName.isNotBlank() && artistName.isNotBlank()) {
            "$songName, $artistName"
        } else if (songName.isNotBlank()) {
            songName
        } else if (artistName.isNotBlank()) {
            artistName
        } else {
            networkName
        }
    override val imageResourceId: Int
        get() = 0
    override val imageURL: String
        get() = imageUrl ?: channel.images.logo ?: ""
    override val networkDescription: String
        get() = description ?: ""
    override val playerColors: List<String>
        get() = listOf("#000000", "#F40931")
    override val trendingSubtitle: String
        get() = "By ${channel.title ?: ""} • ${DateTimeUtils.formatDuration(duration?.toLong() ?: 0L)}"

    /**
     * Builds the duration, then the upload time as relative text in Bahasa, then the channel title
     * when includeChannel is set, each joined by the separator.
     */
    override fun getDisplayInfo(separator: String, includeChannel: Boolean): String {
        val buffer = StringBuilder()
        buffer.append(DateTimeUtils.formatDuration(duration?.toLong() ?: 0L))
        buffer.append(separator)
        // A fixed timestamp is parsed when uploadedAt is null; if parsing returns null, the !!
        // throws.
        buffer.append(DateTimeUtils.formatRelativeTime(AppLanguage.BAHASA, DateTimeUtils.parseTimestampWithZone(uploadedAt ?: "2013/02/27-13:57:21.123+0000", "UTC")!!.time))
        if (includeChannel) {
            buffer.append(separator)
            buffer.append(channel.title ?: "")
        }
        if (new) {
            buffer.append(separator)
        }

        return buffer.toString()
    }

    /**
     * id defaults to "" but may still be null, which networkId turns into "".
     */
    data class Channel(
        val id: String? = "",
        val title: String?,
        val images: AudioClipImages,
    ) : Serializable

    data class AudioClipImages(
        val logo: String?,
        val banner: String?,
    ) : Serializable

    data class AudioClipCounts(
        val comments: Int?,
        val likes: Int?,
        val plays: Int?,
    ) : Serializable

}
