/*
 * Represents a breaking-news item as a feed entry that is built from a loosely typed map of
 * decoded values. It fills the feed interface with fixed values for what a breaking item lacks,
 * such as likes, shares, comments and video. Both datetime strings are parsed again on every read
 * into epoch milliseconds, with -1 standing for blank or unparseable text. isExpired compares that
 * expiry against the current clock. Only the bookmark flag keeps what is written through the
 * interface; the other mutable members discard writes.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import java.util.Calendar
import my.com.fendavel.android.shared.commons.utilities.DateTimeUtils
import my.com.fendavel.awani.core.models.MutableFeedModel

data class BreakingNews(
        var id: String,
        val title: String,
        val url: String,
        val description: String,
        val bgColor: String,
        val approved: Boolean,
        val publishedDatetime: String,
        val expiredDatetime: String,
        val bgType: Int,
        val lastModified: String,
        private var bookmark: Boolean = false
) : MutableFeedModel {

    /**
     * Numbers are read from the map as Double, so an id of 1234.0 becomes 1234 and then "1234". A
     * missing or null key falls back to "", false or 0, but a value of another type throws
     * ClassCastException.
     */
    constructor(map: Map<String, Any?>) : this(
            id = (map["id"] as Double?)?.toLong()?.toString() ?: "",
            title = map["title"] as String? ?: "",
            url = map["url"] as String? ?: "",
            description = map["description"] as String? ?: "",
            bgColor = map["bgColor"] as String? ?: "",
            approved = (map["approved"] as Boolean?) ?: false,
            publishedDatetime = map["publishedDatetime"] as String? ?: "",
            expiredDatetime = map["expiredDatetime"] as String? ?: "",
            bgType = (map["bgType"] as Double?)?.toInt() ?: 0,
            lastModified = map["lastModified"] as String? ?: ""
    )

    override val publishedTime: Long
        get() {
            // A blank string returns -1 at once and is never handed to the parser.
            if (publishedDatetime.isBlank()) return -1L

            val date = DateTimeUtils.parseTimestamp(publishedDatetime)
            // A parse that yields null also maps to -1, so callers see one sentinel for any
            // missing time.
            return date?.time ?: -1L
        }

    override val caption: String get() = description

    override val captionImageUrl: String get() = ""

    override val captionWebTitle: String get() = title

    override val commentCount: Int get() = 0

    override fun getDisplayVideoInfo(separator: String): String = ""

    override val feedId: String get() = id

    override val lang: String get() = "Malay"

    override var likeCount: Int
        get() = 0
        set(value) {}

    override val linkUrl: String get() = url

    override val new: Boolean get() = true

    override val objectType: String get() = "BreakingNews"

    override val playlistId: String get() = ""

    override val playlistTitle: String get() = ""

    override val selected: Boolean get() = false

    override var shareCount: Int
        get() = 0
        set(value) {}

    override val shareLinkUrl: String get() = url

    override val socialCounterInfo: String get() = ""

    override val videoDuration: Long get() = 0L

    override var videoUrl: String
        get() = ""
        set(value) {}

    override fun hasBeenLiked(): Boolean = false

    override fun hasVideo(): Boolean = false

    override fun setLike(like: Boolean) {}

    /**
     * Backed by the private bookmark field, so toggling survives between reads but is ignored by
     * the data class equality only if unchanged.
     */
    override var isBookmarked: Boolean
        get() = bookmark
        set(value) {
            this.bookmark = value
        }

    val expiredDateTime: Long
        get() {
            if (expiredDatetime.isBlank()) return -1L

            val date = DateTimeUtils.parseTimestamp(expiredDatetime)
            return date?.time ?: -1L
        }

    /**
     * A blank or unparseable expiry gives -1, which any real current time exceeds, so such items
     * count as expired.
     */
    fun isExpired(): Boolean = Calendar.getInstance().timeInMillis > expiredDateTime
}
