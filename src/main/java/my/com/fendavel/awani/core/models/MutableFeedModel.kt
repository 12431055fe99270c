/*
 * Extends FeedModel with writable video URL, like count, bookmark and share count, plus setLike,
 * and its companion holds five shared singleton implementations. The five objects return identical
 * constant values except feedId, which runs from "-1" to "-5", so feedId is the only field that
 * tells them apart. Every setter in them discards its argument and every setLike body is empty, so
 * reads after any write still return the constants. Their displayPublishedTime and
 * displayVideoDuration use FeedModel's default getters instead of fixed values.
 */
package my.com.fendavel.awani.core.models

interface MutableFeedModel : FeedModel {
    /**
     * Receives a target Boolean rather than toggling; every companion object gives it an empty
     * body, so hasBeenLiked() keeps returning false there.
     */
    fun setLike(like: Boolean)

    /**
     * The four properties re-declared as var gain setters here; implementations decide whether a
     * write is kept, and the companion objects drop every written value.
     */
    override var videoUrl: String

    override var likeCount: Int

    override var isBookmarked: Boolean

    override var shareCount: Int

    companion object {
        /**
         * Each access returns this same instance, so every holder shares it; only feedId "-1"
         * separates it from the other four objects.
         */
        val EMPTY_MODEL = object : MutableFeedModel {
            // The setter ignores its value, so one item's bookmark state cannot leak into other
            // slots through the shared instance.
            override var isBookmarked: Boolean
                get() = false
                set(value) {}

            // new is true and publishedTime is -1 in all five objects, so these fields cannot tell
            // the objects apart; compare feedId instead.
            override val new: Boolean
                get() = true

            override val linkUrl: String
                get() = ""

            override val lang: String
                get() = ""

            override val objectType: String
                get() = ""

            // Returns false regardless of earlier setLike calls, since no like state is stored
            // anywhere in the object.
            override fun hasBeenLiked(): Boolean = false

            // Writes are ignored, so videoUrl stays "" and hasVideo() stays false.
            override var videoUrl: String
                get() = ""
                set(value) {}

            // Returns "" for any separator, in line with hasVideo() returning false.
            override fun getDisplayVideoInfo(separator: String): String = ""

            override fun hasVideo(): Boolean = false

            override val caption: String
                get() = ""

            override val captionWebTitle: String
                get() = ""

            override val captionImageUrl: String
                get() = ""

            // Negative id "-1"; the other objects use "-2" to "-5", so a check such as feedId ==
            // "-1" matches only EMPTY_MODEL.
            override val feedId: String
                get() = "-1"

            // likeCount and shareCount stay 0 because their setters discard the value.
            override var likeCount: Int
                get() = 0
                set(value) {}

            override val commentCount: Int
                get() = 0

            // publishedTime is -1 while videoDuration below is 0; both values are repeated in all
            // five objects.
            override val publishedTime: Long
                get() = -1

            override val playlistId: String
                get() = ""

            override val playlistTitle: String
                get() = ""

            override val selected: Boolean
                get() = false


            override var shareCount: Int
                get() = 0
                set(value) {}

            override val shareLinkUrl: String
                get() = ""
            override val videoDuration: Long
                get() = 0

            // Calls FeedModel's default getter through super, so the text comes from that default
            // body applied to this object rather than from a constant here.
            override val displayPublishedTime: String?
                get() = super.displayPublishedTime

            // Same delegation to FeedModel's default getter as displayPublishedTime.
            override val displayVideoDuration: String?
                get() = super.displayVideoDuration
            override val socialCounterInfo: String
                get() = ""


            // Accepts and discards the value, so a like cannot be recorded on this shared
            // instance.
            override fun setLike(like: Boolean) {
            }

        }
        /**
         * Repeats EMPTY_MODEL's constants and no-op setters; a change to any shared constant has
         * to be made in all five objects to keep them consistent.
         */
        val AD_MODEL = object : MutableFeedModel {
            override var isBookmarked: Boolean
                get() = false
                set(value) {}

            override val new: Boolean
                get() = true

            override val linkUrl: String
                get() = ""

            override val lang: String
                get() = ""

            override val objectType: String
                get() = ""

            override fun hasBeenLiked(): Boolean = false

            override var videoUrl: String
                get() = ""
                set(value) {}

            override fun getDisplayVideoInfo(separator: String): String = ""

            override fun hasVideo(): Boolean = false

            override val caption: String
                get() = ""

            override val captionWebTitle: String
                get() = ""

            override val captionImageUrl: String
                get() = ""

            // The single value that differs from EMPTY_MODEL.
            override val feedId: String
                get() = "-2"

            override var likeCount: Int
                get() = 0
                set(value) {}

            override val commentCount: Int
                get() = 0

            override val publishedTime: Long
                get() = -1

            override val playlistId: String
                get() = ""

            override val playlistTitle: String
                get() = ""

            override val selected: Boolean
                get() = false


            // Reads 0 after any assignment, for example shareCount = 5 followed by a read still
            // gives 0.
            override var shareCount: Int
                get() = 0
                set(value) {}


            override val shareLinkUrl: String
                get() = ""
            override val videoDuration: Long
                get() = 0

            override val displayPublishedTime: String?
                get() = super.displayPublishedTime

            override val displayVideoDuration: String?
                get() = super.displayVideoDuration
            override val socialCounterInfo: String
                get() = ""


            override fun setLike(like: Boolean) {
            }

        }

        /**
         * Third shared object; caption is declared earlier than in the others but still returns
         * "", so its values match EMPTY_MODEL apart from feedId "-3".
         */
        val TRENDING_TOPIC_MODEL = object : MutableFeedModel {
            override var isBookmarked: Boolean
                get() = false
                set(value) {}
            override val new: Boolean
                get() = true

            override val linkUrl: String
                get() = ""

            override val lang: String
                get() = ""

            override val objectType: String
                get() = ""

            override val caption: String
                get() = ""

            override fun hasBeenLiked(): Boolean = false

            override var videoUrl: String
                get() = ""
                set(value) {}

            override fun getDisplayVideoInfo(separator: String): String = ""

            override fun hasVideo(): Boolean = false

            override val captionWebTitle: String
                get() = ""

            override val captionImageUrl: String
                get() = ""

            // Identifies this object among the five.
            override val feedId: String
                get() = "-3"

            override var likeCount: Int
                get() = 0
                set(value) {}

            override val commentCount: Int
                get() = 0

            override val publishedTime: Long
                get() = -1

            override val playlistId: String
                get() = ""

            override val playlistTitle: String
                get() = ""

            override val selected: Boolean
                get() = false


            override var shareCount: Int
                get() = 0
                set(value) {}


            override val shareLinkUrl: String
                get() = ""
            override val videoDuration: Long
                get() = 0

            override val displayPublishedTime: String?
                get() = super.displayPublishedTime

            override val displayVideoDuration: String?
                get() = super.displayVideoDuration
            override val socialCounterInfo: String
                get() = ""


            override fun setLike(like: Boolean) {
            }

        }

        /**
         * Fourth shared object, identical to the others apart from feedId "-4"; like them it is
         * one instance reused by every reference.
         */
        val HERO_STORY_MODEL = object : MutableFeedModel {
            override var isBookmarked: Boolean
                get() = false
                set(value) {}

            override val new: Boolean
                get() = true

            override val linkUrl: String
                get() = ""

            override val lang: String
                get() = ""

            override val objectType: String
                get() = ""

            override fun hasBeenLiked(): Boolean = false

            override var videoUrl: String
                get() = ""
                set(value) {}

            override fun getDisplayVideoInfo(separator: String): String = ""

            override fun hasVideo(): Boolean = false

            override val caption: String
                get() = ""

            override val captionWebTitle: String
                get() = ""

            override val captionImageUrl: String
                get() = ""

            // Only value distinguishing this object.
            override val feedId: String
                get() = "-4"

            override var likeCount: Int
                get() = 0
                set(value) {}

            override val commentCount: Int
                get() = 0

            override val publishedTime: Long
                get() = -1

            override val playlistId: String
                get() = ""

            override val playlistTitle: String
                get() = ""

            override val selected: Boolean
                get() = false


            override var shareCount: Int
                get() = 0
                set(value) {}


            override val shareLinkUrl: String
                get() = ""
            override val videoDuration: Long
                get() = 0

            override val displayPublishedTime: String?
                get() = super.displayPublishedTime

            override val displayVideoDuration: String?
                get() = super.displayVideoDuration
            override val socialCounterInfo: String
                get() = ""


            override fun setLike(like: Boolean) {
            }

        }

        /**
         * Fifth shared object with feedId "-5"; assigning videoUrl, likeCount, isBookmarked or
         * shareCount on it has no visible effect.
         */
        val WEB_STORY_MODEL = object : MutableFeedModel {
            override var isBookmarked: Boolean
                get() = false
                set(value) {}

            override val new: Boolean
                get() = true

            override val linkUrl: String
                get() = ""

            override val lang: String
                get() = ""

            override val objectType: String
                get() = ""

            override fun hasBeenLiked(): Boolean = false

            override var videoUrl: String
                get() = ""
                set(value) {}

            override fun getDisplayVideoInfo(separator: String): String = ""

            override fun hasVideo(): Boolean = false

            override val caption: String
                get() = ""

            override val captionWebTitle: String
                get() = ""

            override val captionImageUrl: String
                get() = ""

            // Last id in the "-1" to "-5" sequence.
            override val feedId: String
                get() = "-5"

            override var likeCount: Int
                get() = 0
                set(value) {}

            override val commentCount: Int
                get() = 0

            override val publishedTime: Long
                get() = -1

            override val playlistId: String
                get() = ""

            override val playlistTitle: String
                get() = ""

            override val selected: Boolean
                get() = false


            override var shareCount: Int
                get() = 0
                set(value) {}


            override val shareLinkUrl: String
                get() = ""
            override val videoDuration: Long
                get() = 0

            override val displayPublishedTime: String?
                get() = super.displayPublishedTime

            override val displayVideoDuration: String?
                get() = super.displayVideoDuration
            override val socialCounterInfo: String
                get() = ""


            // No-op like the other four setLike bodies, so hasBeenLiked() above stays false.
            override fun setLike(like: Boolean) {
            }

        }
    }
}
