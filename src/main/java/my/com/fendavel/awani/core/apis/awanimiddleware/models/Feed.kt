/*
 * Adapts a middleware feed item to MutableFeedModel so it can be shown like other feed entries.
 * Most interface members return fixed values, and like and share writes are dropped; only the
 * bookmark flag and the playback URL hold state that can change. The raw publishDate string is
 * parsed by publishedTime, which displayPublishedTime turns into relative text, with -1 meaning no
 * usable date.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import my.com.fendavel.android.shared.commons.utilities.AppLanguage
import my.com.fendavel.android.shared.commons.utilities.DateTimeUtils
import my.com.fendavel.awani.util.ArticleUrls
import my.com.fendavel.awani.core.models.MutableFeedModel

/**
 * Feed model of awanimiddleware
 */
data class Feed(
    val id: String,

    val title: String,

    val imageUrl: String,

    val publishDate: String,

    val type: String,

    val duration: Int?,

    var feedUrl: String?,

    var playbackUrl: String? = "",

    var playlistDetails: PlaylistDetails?,

    private var bookmark: Boolean = false
) : MutableFeedModel {
    override val caption: String
        get() = title
    override val captionImageUrl: String
        get() = imageUrl
    override val captionWebTitle: String
        get() = title
    override val commentCount: Int
        get() = 0
    /**
     * The setter discards its value and the getter always returns 0, so setting like or share
     * counts has no visible effect.
     */
    override var likeCount: Int
        get() = 0
        set(value) {}
    override var shareCount: Int
        get() = 0
        set(value) {}
    override val selected: Boolean
        get() = false

    /**
     * Backed by the private bookmark constructor field, which starts false unless one is passed
     * in.
     */
    override var isBookmarked: Boolean
        get() = bookmark
        set(value) {
            bookmark = value
        }

    override fun getDisplayVideoInfo(separator: String): String {
        return ""
    }

    /**
     * Uses the -1 from publishedTime to skip the formatter, so a blank or unparseable date shows
     * as an empty string.
     */
    override val displayPublishedTime: String
        get() {
            val publishTime = publishedTime
            return if (publishTime != -1L) DateTimeUtils.formatRelativeTime(
                AppLanguage.BAHASA,
                publishTime
            ) else ""
        }

    override val feedId: String
        get() = id

    override val lang: String
        get() = "Malay"

    override val linkUrl: String
        get() = feedUrl ?: ""

    override fun hasBeenLiked(): Boolean {
        return false
    }

    override fun hasVideo(): Boolean {
        // The comparison is case-sensitive: a type of "video" gives false here.
        return type == "VIDEO"
    }

    override val new: Boolean
        get() = true

    override val objectType: String
        get() = type

    /**
     * Returns an empty string when playlistDetails is null.
     */
    override val playlistId: String
        get() = playlistDetails?.id ?: ""

    override val playlistTitle: String
        get() = playlistDetails?.title ?: ""

    override val publishedTime: Long
        get() {
            // Blank input, such as only spaces, returns -1 without attempting a parse.
            if (publishDate.isBlank()) {
                return -1L
            }

            // First parses with the "UTC" zone, then falls back to parseUtcTimestamp; -1 comes
            // back only when both parsers return null.
            val d = DateTimeUtils.parseTimestampWithZone(publishDate, "UTC")
                ?: DateTimeUtils.parseUtcTimestamp(publishDate)
            return d?.time ?: -1L
        }

    /**
     * Recomputed from the whole feed on every read, so later changes to feedUrl or other fields
     * are reflected.
     */
    override val shareLinkUrl: String
        get() = ArticleUrls.fromFeed(this)

    /**
     * Maps a null playbackUrl to an empty string, and the setter always stores a non-null value.
     */
    override var videoUrl: String
        get() = playbackUrl ?: ""
        set(url) {
            playbackUrl = url
        }

    /**
     * A null duration gives 0; otherwise the Int is widened to Long.
     */
    override val videoDuration: Long
        get() = duration?.toLong() ?: 0


    override val socialCounterInfo: String
        get() = ""

    override fun setLike(like: Boolean) {

    }


}
