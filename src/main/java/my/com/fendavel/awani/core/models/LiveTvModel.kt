/*
 * Describes the live TV channel as a feed item, so it can sit among other MutableFeedModel
 * entries. Its values come either from the defaults or from a key-value map. Every feed member is
 * fixed or derived from the channel fields, and the feed setters discard what they are given.
 */
package my.com.fendavel.awani.core.models

import java.util.Date

data class LiveTvModel(
    var url: String = "https://live.stream.example/hls/live/master.m3u8",
    var schedule: String = "https://api.example/schedule?app=1",
    var id: String = "84",
    var placeholderTitle:String? = "Saluran Berita 501",
    var placeholderSubtitle:String?="Sekarang",
    var interval: Int = 300,
    var shareUrl: String = "http://www.news.example/live-tv",
    var scheduleStartTime: Date? = null,
    var scheduleEndTime: Date? = null
) : MutableFeedModel {
    /**
     * Builds the channel from a map whose numbers arrive as Double: an id of 84.0 becomes 84 and
     * then "84", and an interval of 300.0 becomes 300. A missing or differently typed entry makes
     * its cast throw, and the two schedule times stay null.
     */
    constructor(map: Map<String, Any>) : this(
        url = map["url"] as String,
        schedule = map["schedule"] as String,
        id = (map["id"] as Double).toInt().toString(),
       placeholderTitle = map["placeholderTitle"] as String,
        placeholderSubtitle = map["placeholderSubtitle"] as String,
        interval = (map["interval"] as Double).toInt(),
        shareUrl = map["shareUrl"] as String
    )
    /**
     * Always yields url and drops assignments, so url itself must be changed to point the stream
     * elsewhere.
     */
    override var videoUrl: String
        get() = url
        set(value) {}

    /**
     * The separator is unused; the whole info is the subtitle, or empty text when the subtitle is
     * null.
     */
    override fun getDisplayVideoInfo(separator: String): String {
        return placeholderSubtitle?:""
    }

    override fun hasBeenLiked(): Boolean {
        return false
    }

    override fun hasVideo(): Boolean {
        return true
    }

    override val commentCount: Int
        get() = 0
    override val caption: String
        get() = ""
    override val captionImageUrl: String
        get() = ""
    override val captionWebTitle: String
        get() = placeholderTitle?:""
    override val feedId: String
        get() = id
    override val lang: String
        get() = ""
    override val linkUrl: String
        get() = ""
    override var likeCount: Int
        get() = 0
        set(value) {}
    override val new: Boolean
        get() = true
    override val objectType: String
        get() = ""
    override val playlistId: String
        get() = ""
    override val playlistTitle: String
        get() = ""
    override val publishedTime: Long
        get() = -1L
    override val selected: Boolean
        get() = false
    override var shareCount: Int
        get() = 0
        set(value) {}
    override val shareLinkUrl: String
        get() = ""
    override val socialCounterInfo: String
        get() = ""
    override val videoDuration: Long
        get() = 0L
    override var isBookmarked: Boolean
        get() = false
        set(value) {}
    override fun setLike(like: Boolean) {

    }
}
