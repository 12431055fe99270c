/*
 * Adapts a video media record into MutableFeedModel. The like, likes, shares and bookmark fields
 * are private and can only be read or changed through the overridden members. publishDate is kept
 * as a string and parsed on each read of publishedTime, which uses -1 when no time is available.
 * displayPublishedTime checks for that -1 before formatting. The share link is built from the
 * whole instance by ArticleUrls.fromMedia.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import java.util.Date
import my.com.fendavel.android.shared.commons.utilities.AppLanguage
import my.com.fendavel.android.shared.commons.utilities.DateTimeUtils
import my.com.fendavel.awani.util.ArticleUrls
import my.com.fendavel.awani.core.models.MutableFeedModel

data class Media(
    var id: String,
    var description: String,
    var duration: Long,
    var title: String,
    var thumbnailImage: String,
    var publishDate: String,
    var playbackUrl: String? = "",
    private var like: Boolean,
    private var likes: Int,
    private var shares: Int,
    private var bookmark: Boolean = false
) : MutableFeedModel {
    override val feedId: String
        get() = this.id

    override val caption: String
        get() = this.title

    override val captionWebTitle: String
        get() = this.title

    override val captionImageUrl: String
        get() = this.thumbnailImage

    /**
     * Delegates to shareLinkUrl, so both return the same URL, rebuilt on each read.
     */
    override val linkUrl: String
        get() = this.shareLinkUrl

    override val shareLinkUrl: String
        get() = ArticleUrls.fromMedia(this)

    override var likeCount: Int
        get() = this.likes
        set(value) {
            this.likes = value
        }

    override var shareCount: Int
        get() = this.shares
        set(value) {
            this.shares = value
        }

    override var isBookmarked: Boolean
        get() = this.bookmark
        set(value) {
            this.bookmark = value
        }

    override val commentCount: Int
        get() = 0

    override val lang: String
        get() = "Malay"

    /**
     * It first tries a zoned parse in UTC and then falls back to parseUtcTimestamp. If publishDate
     * is blank, or both parsers return null, the result is -1.
     */
    override val publishedTime: Long
        get() =
            if (this.publishDate.isNotBlank()) {
                val parsedDate: Date? =
                    DateTimeUtils.parseTimestampWithZone(this.publishDate, "UTC")
                        ?: DateTimeUtils.parseUtcTimestamp(this.publishDate)
                parsedDate?.time ?: -1
            } else {
                -1
            }

    override val displayPublishedTime: String
        get() {
            val publishedTime = this.publishedTime
            // Checking for the -1 sentinel means a missing date shows as "" and is not formatted
            // as a time near the epoch.
            return if (publishedTime != -1L) {
                DateTimeUtils.formatRelativeTime(AppLanguage.BAHASA, publishedTime)
            } else { "" }
        }

    override val new: Boolean
        get() = true

    override val objectType: String
        get() = "VIDEO"

    override val playlistId: String
        get() = ""

    override val playlistTitle: String
        get() = ""

    /**
     * A null playbackUrl reads as "". The setter stores whatever URL it is given.
     */
    override var videoUrl: String
        get() = this.playbackUrl ?: ""
        set(url) {
            this.playbackUrl = url
        }

    override val videoDuration: Long
        get() = this.duration

    override val socialCounterInfo: String
        get() = ""

    override fun getDisplayVideoInfo(separator: String): String {
        return ""
    }

    override fun hasBeenLiked(): Boolean {
        return this.like
    }

    /**
     * This changes only the liked flag, not likes, so callers must update likeCount separately.
     */
    override fun setLike(like: Boolean) {
        this.like = like
    }

    override val selected: Boolean
        get() = false

    override fun hasVideo(): Boolean {
        return true
    }
}
