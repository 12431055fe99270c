/*
 * Predicate that passes only the feed view events whose event string is exactly "LIST_ITEM".
 */
package my.com.fendavel.awani.presentation.screens.video

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.FeedModel

object PressLiveTvVideoFilter : (BaseAdapter.ViewEvent<FeedModel>) -> Boolean by {
    it.event == "LIST_ITEM"
}
