package my.com.fendavel.awani.core.models

import my.com.fendavel.android.shared.commons.utilities.AppLanguage
import my.com.fendavel.android.shared.commons.utilities.DateTimeUtils

/**
 * Base of every content item: inbox notifications, bookmarks and feed items. publishedTime is in
 * epoch milliseconds (-1 or less when unknown); videoDuration is in seconds.
 */
interface NotificationModel {
    val feedId: String
    val caption: String
    val captionImageUrl: String
    val captionWebTitle: String
    val linkUrl: String
    val shareLinkUrl: String
    val videoUrl: String
    val videoDuration: Long
    val lang: String
    val objectType: String
    val publishedTime: Long
    val playlistId: String
    val playlistTitle: String
    val new: Boolean
    val selected: Boolean
    val isBookmarked: Boolean

    fun hasVideo(): Boolean

    /**
     * Relative publish time in Bahasa; empty when the time is unknown.
     */
    val displayPublishedTime: String?
        get() = if (publishedTime > 0L) DateTimeUtils.formatRelativeTime(AppLanguage.BAHASA, publishedTime) else ""

    /**
     * Video length as "mm:ss" or "hh:mm:ss"; empty when there is no duration.
     */
    val displayVideoDuration: String?
        get() = if (videoDuration > 0L) DateTimeUtils.formatDuration(videoDuration) else ""

    companion object {
        /**
         * Blank item used for list headers and placeholders.
         */
        val EMPTY_OBJECT: NotificationModel = object : NotificationModel {
            override val feedId: String = ""
            override val caption: String = ""
            override val captionImageUrl: String = ""
            override val captionWebTitle: String = ""
            override val linkUrl: String = ""
            override val shareLinkUrl: String = ""
            override val videoUrl: String = ""
            override val videoDuration: Long = 0L
            override val lang: String = ""
            override val objectType: String = ""
            override val publishedTime: Long = -1L
            override val playlistId: String = ""
            override val playlistTitle: String = ""
            override val new: Boolean = false
            override val selected: Boolean = false
            override val isBookmarked: Boolean = false

            override fun hasVideo(): Boolean = false
        }
    }
}
