/*
 * Feed item contract on top of NotificationModel that adds social counters, like state and video
 * display text. EMPTY_MODEL supplies a shared placeholder with neutral values, which callers can
 * use instead of null.
 */
package my.com.fendavel.awani.core.models

@SuppressWarnings("PropertyName")
interface FeedModel : NotificationModel {
    companion object {
        /**
         * The placeholder is recognisable by feedId "-1" and publishedTime -1. Every count is 0,
         * it has no video, it is not liked and it is not bookmarked.
         */
        val EMPTY_MODEL = object : FeedModel {
            override val feedId = "-1"
            override val playlistId = ""
            override val lang = ""
            override val objectType = ""
            override val publishedTime = -1L
            override val caption = ""
            override val captionWebTitle = ""
            override val captionImageUrl = ""
            // Unlike the other neutral fields, new is true on the placeholder.
            override val new = true
            override val likeCount = 0
            override val shareCount = 0
            override val commentCount = 0
            override val selected = false
            override val playlistTitle = ""
            override val videoUrl = ""
            override val socialCounterInfo = ""
            override val linkUrl = ""
            override val shareLinkUrl = ""
            override val videoDuration = 0L

            override val isBookmarked = false
            override fun hasBeenLiked() = false
            override fun getDisplayVideoInfo(separator: String) = ""
            override fun hasVideo() = false
        }
    }

    val commentCount: Int
    val socialCounterInfo: String
    val likeCount: Int
    val shareCount: Int

    /**
     * The separator joins the parts of the video info. The placeholder ignores it and returns "".
     */
    fun getDisplayVideoInfo(separator: String): String

    fun hasBeenLiked(): Boolean
}
