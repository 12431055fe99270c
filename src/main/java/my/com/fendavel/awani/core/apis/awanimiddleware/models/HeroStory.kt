/*
 * Adapts a hero story to MutableFeedModel, keeping its like flag, like and share counts, bookmark
 * and video link as private mutable fields behind the interface's getters and setters. The
 * lowercase type is mapped to objectType. hasVideo reads objectType, and shareLinkUrl reads
 * hasVideo, so type decides both the video flag and the kind of share link. The optional
 * publishDate is parsed by publishedTime and then formatted by displayPublishedTime, with -1
 * standing for a missing or unparseable date.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import com.squareup.moshi.Json
import my.com.fendavel.android.shared.commons.utilities.AppLanguage
import my.com.fendavel.android.shared.commons.utilities.DateTimeUtils
import my.com.fendavel.awani.util.ArticleUrls
import my.com.fendavel.awani.core.models.MutableFeedModel

data class HeroStory(
    var id: String,
    private val title: String,
    private val description: String,
    private var type: String,
    private val imageUrl: String,
    var targetUrl: String,
    private var bookmark: Boolean = false,
    private var videoLink: String? = null,
    override var videoDuration: Long = 0,
    val publishDate: String? = null,
    private var like: Boolean,
    private var likes: Int,
    private var shares: Int
) : MutableFeedModel {
    override val feedId: String
        get() = id

    override val caption: String
        get() = title

    /**
     * Always 0; the stored counters cover only likes and shares.
     */
    override val commentCount: Int
        get() = 0

    override val captionImageUrl: String
        get() = imageUrl

    override fun getDisplayVideoInfo(separator: String): String = ""

    override val captionWebTitle: String
        get() = title

    override var isBookmarked: Boolean
        get() = bookmark
        set(value) {
            bookmark = value
        }

    override var likeCount: Int
        get() = likes
        set(value) {
            likes = value
        }

    override var shareCount: Int
        get() = shares
        set(value) {
            shares = value
        }

    override val displayPublishedTime: String
        get() {
            val publishTime = publishedTime
            return if (publishTime != -1L) DateTimeUtils.formatRelativeTime(
                AppLanguage.BAHASA,
                publishTime
            ) else ""
        }

    override val lang: String
        get() = "Malay"

    /**
     * Returns the id itself, not targetUrl.
     */
    override val linkUrl: String
        get() = id.toString()

    override val new: Boolean
        get() = false

    /**
     * The mapping is case-sensitive: "news" gives "Article", "video" gives "Video", and anything
     * else, such as "NEWS", gives an empty string.
     */
    override val objectType: String
        get() = if (type == "news") {
            "Article"
        } else if (type == "video") {
            "Video"
        } else {
            ""
        }

    override val playlistId: String
        get() = ""

    override val playlistTitle: String
        get() = ""

    override val publishedTime: Long
        get() {
            // Covers the null default as well as blank text, so the parse calls below receive a
            // non-null string.
            if (publishDate.isNullOrBlank()) {
                return -1L
            }
            val d = DateTimeUtils.parseTimestampWithZone(publishDate, "UTC")
                ?: DateTimeUtils.parseUtcTimestamp(publishDate)
            return d?.time ?: -1L
        }

    override val selected: Boolean
        get() = false

    /**
     * For example, type "video" makes hasVideo true, and that flag is passed to buildArticleUrl
     * with the title and id.
     */
    override val shareLinkUrl: String
        get() = ArticleUrls.buildArticleUrl(caption, feedId, hasVideo())

    override var videoUrl: String
        get() = videoLink ?: ""
        set(url) {
            videoLink = url
        }

    override val socialCounterInfo: String
        get() = ""

    override fun hasBeenLiked(): Boolean = like

    /**
     * Only an exact type of "video" reaches "Video" through objectType.
     */
    override fun hasVideo(): Boolean {
        return objectType == "Video"
    }

    /**
     * Only the flag changes here; likeCount is left as it was.
     */
    override fun setLike(like: Boolean) {
        this.like = like
    }
}
