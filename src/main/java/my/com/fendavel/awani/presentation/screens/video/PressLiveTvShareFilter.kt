/*
 * Predicate that passes only the feed view events whose event string is exactly "LIVE_TV_CLICK".
 */
package my.com.fendavel.awani.presentation.screens.video

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.FeedModel

object PressLiveTvShareFilter : (BaseAdapter.ViewEvent<FeedModel>) -> Boolean by {
    it.event == "LIVE_TV_CLICK"
}
