/*
 * Predicate that passes only the feed view events whose event string is exactly
 * "AD_START_PLAYING".
 */
package my.com.fendavel.awani.presentation.screens.video

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.FeedModel

object LiveTvAdStartedFilter : (BaseAdapter.ViewEvent<FeedModel>) -> Boolean by {
    it.event == "AD_START_PLAYING"
}
