/*
 * Presents a MutableNotificationModel as a MutableFeedModel, so a stored notification can be shown
 * wherever feed items are expected. Reads go straight to the wrapped notification, and writes to
 * videoUrl and isBookmarked change it too. The comment, like and share counts stay zero, setLike
 * does nothing, and the display info is empty.
 */
package my.com.fendavel.awani.core.models

/**
 * Holds no state of its own, so every change seen through this wrapper is a change to the
 * notification passed in.
 */
class LocalFeedModel(private val notification: MutableNotificationModel): MutableFeedModel {
    override fun getDisplayVideoInfo(separator: String): String {
        return ""
    }

    override val commentCount: Int
        get() = 0
    override val caption: String
        get() = notification.caption
    override val captionImageUrl: String
        get() = notification.captionImageUrl
    override val captionWebTitle: String
        get() = notification.captionWebTitle
    override val feedId: String
        get() = notification.feedId
    override val lang: String
        get() = notification.lang
    override val linkUrl: String
        get() = notification.linkUrl
    override val new: Boolean
        get() = notification.new
    override val objectType: String
        get() = notification.objectType
    override val playlistId: String
        get() = notification.playlistId
    override val playlistTitle: String
        get() = notification.playlistTitle
    override val publishedTime: Long
        get() = notification.publishedTime
    override val selected: Boolean
        get() = notification.selected
    override val shareLinkUrl: String
        get() = notification.shareLinkUrl
    override val videoDuration: Long
        get() = notification.videoDuration
    override var videoUrl: String
        get() = notification.videoUrl
        set(url) {notification.videoUrl = url}
    /**
     * The setter drops the value, so likeCount reads 0 after any assignment; shareCount below
     * behaves the same way.
     */
    override var likeCount: Int
        get() = 0
        set(value) {}
    override var shareCount: Int
        get() = 0
        set(value) {}
    override val socialCounterInfo: String
        get() = ""

    override fun hasBeenLiked(): Boolean {
        return false
    }

    override fun setLike(like: Boolean) {

    }

    override fun hasVideo(): Boolean {
        return notification.hasVideo()
    }

    override var isBookmarked: Boolean
        get() = notification.isBookmarked
        set(bookmarked) {notification.isBookmarked = bookmarked}

}
