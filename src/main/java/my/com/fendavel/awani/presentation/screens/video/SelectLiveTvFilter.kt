/*
 * Predicate that passes only the feed view events whose event string is exactly
 * "SELECTED_ITEM_ID".
 */
package my.com.fendavel.awani.presentation.screens.video

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.FeedModel

object SelectLiveTvFilter : (BaseAdapter.ViewEvent<FeedModel>) -> Boolean by {
    it.event == "SELECTED_ITEM_ID"
}
