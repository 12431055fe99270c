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
     * Builds from an untyped map in which JSON numbers arrive as Double. A missing or null key
     * falls back to "", false or 0. A value of another type fails the cast and throws.
     */
    constructor(map: Map<String, Any?>) : this(
            id = (map["id"] as Double?)?.toString() ?: "",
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

    /**
     * Returns -1 when the text is blank or cannot be parsed.
     */
    override val publishedTime: Long
        get() {
            if (publishedDatetime.isBlank()) return -1L

            val date = DateTimeUtils.parseDate(publishedDatetime)
            return date?.time ?: -1L
        }

    override fun getCaption(): String = description

    override fun getCaptionImageUrl(): String = ""

    override fun getCaptionWebTitle(): String? = title

    override fun getCommentCount(): Int = 0

    override fun getDisplayVideoInfo(separator: String): String = ""

    override fun getFeedId(): String = id

    override fun getLang(): String = "Malay"

    override fun getLikeCount(): Int = 0

    override fun getLinkUrl(): String = url

    override fun getNew(): Boolean = true

    override fun getObjectType(): String = "BreakingNews"

    override fun getPlaylistId(): String = ""

    override fun getPlaylistTitle(): String = ""

    override fun getSelected(): Boolean = false

    override fun getShareCount(): Int = 0

    override fun getShareLinkUrl(): String = url

    override fun getSocialCounterInfo(): String = ""

    override fun getVideoDuration(): Long = 0L

    override fun getVideoUrl(): String = ""

    override fun hasBeenLiked(): Boolean = false

    override fun hasVideo(): Boolean = false

    override fun setLike(like: Boolean) {}

    override fun setLikeCount(likeCount: Int) {}

    override fun setShareCount(shareCount: Int) {}

    override fun setVideoUrl(url: String) {}

    override fun isBookmarked(): Boolean = bookmark

    override fun setBookmarked(bookmark: Boolean) {
        this.bookmark = bookmark
    }

    val expiredDateTime: Long
        get() {
            if (expiredDatetime.isBlank()) return -1L

            val date = DateTimeUtils.parseDate(expiredDatetime)
            return date?.time ?: -1L
        }

    /**
     * A blank or unparseable expiry gives -1, so this is always true then.
     */
    fun isExpired(): Boolean = Calendar.getInstance().timeInMillis > expiredDateTime
}
