/*
 * Each member returns Unit, so a call only reports an event and gets nothing back.
 * AppViewCallbacks inherits these members, and AbstractAppViewCallbacks gives each one an empty
 * body.
 */
package my.com.fendavel.awani.analytics

import my.com.fendavel.awani.core.models.FeedModel

/** Analytics events of the video feed and the video player. */
interface FeedCallback {
    fun onFeedCommented(model: FeedModel?, source: String)
    fun onFeedScrolled(model: FeedModel?, position: Int, duration: Int, source: String)
    fun onFeedViewed(model: FeedModel?, position: Int, duration: Int, source: String)
    fun onFeedBookmarked(feed: FeedModel, category: String)
    fun onFeedLiked(feed: FeedModel, category: String)
    fun onVideoTagSelected(itemId: String, itemName: String)
    /**
     * The argument order is itemName, then itemId, which is the reverse of onVideoProgressUpdated.
     */
    fun onVideoProgressSaved(itemName: String, itemId: String, position: Int)
    fun onVideoProgressUpdated(itemId: String, itemName: String, position: Int)
    fun showMessage(screenName: String)
}
