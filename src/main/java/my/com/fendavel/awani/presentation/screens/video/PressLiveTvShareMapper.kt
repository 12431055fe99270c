/*
 * Returns the event's value cast to LiveTvModel, so a FeedModel of any other runtime type throws
 * ClassCastException.
 */
package my.com.fendavel.awani.presentation.screens.video

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.LiveTvModel

object PressLiveTvShareMapper : (BaseAdapter.ViewEvent<FeedModel>) -> LiveTvModel by {
    it.value as LiveTvModel
}
