/*
 * Keeps a notification's fields as a standalone, mutable copy, built either from named values or
 * from any NotificationModel. The copy constructor turns the source's video check and type into
 * the objectType label, and hasVideo reads that label back. The video flag therefore survives the
 * copy only through objectType.
 */
package my.com.fendavel.awani.core.models

import my.com.fendavel.awani.core.apis.awanimiddleware.models.BreakingNews

class LocalNotificationModel(
    override val feedId: String = "",
    override val caption: String = "",
    private val captionImageUrlOrNull: String? = "",
    override val captionWebTitle: String = "",
    override val linkUrl: String = "",
    private var videoLinkUrl: String = "",
    private var newFlag: Boolean = true,
    override val objectType: String = "",
    private val publishTime: Long = Long.MIN_VALUE,
    override val lang: String = "",
    override val shareLinkUrl: String = "",
    private var selectedCheckBox: Boolean = false,
    private var bookmarked: Boolean = true,
    override val videoDuration: Long = 0L,
    override val playlistId: String = "",
    override val playlistTitle: String = ""
) : MutableNotificationModel {
    /**
     * The label is chosen in order: a source with video gives "Video" even if it is a
     * BreakingNews, a BreakingNews without video gives "BreakingNews", and anything else gives
     * "Article".
     */
    constructor(notif: NotificationModel):this(
        notif.feedId,
        notif.caption,
        notif.captionImageUrl,
        notif.captionWebTitle,
        notif.linkUrl,
        notif.videoUrl,
        notif.new,
        if (notif.hasVideo()) "Video" else if (notif is BreakingNews) "BreakingNews" else "Article",
        notif.publishedTime,
        notif.lang,
        notif.shareLinkUrl,
        notif.selected,
        notif.isBookmarked,
        notif.videoDuration,
        notif.playlistId,
        notif.playlistTitle)

    /**
     * A null image address reads as empty text.
     */
    override val captionImageUrl: String
        get() = captionImageUrlOrNull?:""
    /**
     * When no time is given, this reads Long.MIN_VALUE.
     */
    override val publishedTime: Long
        get() = publishTime
    override var new: Boolean
        get() = newFlag
        set(value) {newFlag=value}
    override var selected: Boolean
        get() = selectedCheckBox
        set(value) {selectedCheckBox=value}
    override var isBookmarked: Boolean
        get() = bookmarked
        set(value) {bookmarked = value}
    override var videoUrl: String
        get() = videoLinkUrl
        set(url) {videoLinkUrl=url}
    override fun hasVideo():Boolean {
        return (objectType == "Video")
    }
}
