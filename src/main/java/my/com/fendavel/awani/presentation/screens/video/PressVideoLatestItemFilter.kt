/*
 * Passes only events whose event string is "LIST_ITEM_CLICK"; because the match is exact,
 * "LIST_ITEM" events are rejected.
 */
package my.com.fendavel.awani.presentation.screens.video

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.FeedModel

object PressVideoLatestItemFilter : (BaseAdapter.ViewEvent<FeedModel>) -> Boolean by {
    it.event == "LIST_ITEM_CLICK"
}
