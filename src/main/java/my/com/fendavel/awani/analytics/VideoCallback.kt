/*
 * Six of these members also appear in other facets: openUrl, showMessage, navigateTo,
 * onVideoTagSelected and both progress events. AppViewCallbacks therefore holds one implementation
 * of each.
 */
package my.com.fendavel.awani.analytics

import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.VideoCategoryModel

/** Analytics events of the video tab (live TV, latest, trending, categories). */
interface VideoCallback {
    fun openUrl(screenName: String)
    fun showMessage(screenName: String)
    fun navigateTo(iconName: String)
    fun onVideoTagSelected(itemId: String, itemName: String)
    /**
     * Here itemName comes first, while onVideoProgressUpdated takes itemId first.
     */
    fun onVideoProgressSaved(itemName: String, itemId: String, position: Int)
    fun onVideoProgressUpdated(itemId: String, itemName: String, position: Int)
    fun onVideosRefreshed()
    fun onVideoSearched(type: String)
    fun onVideoShared(itemId: String, itemName: String)
    fun onVideoFeedClicked(type: String, feed: FeedModel)
    fun onVideoCategoryOpened(category: VideoCategoryModel)
    fun onVideoCategorySelected(itemName: String)
}
