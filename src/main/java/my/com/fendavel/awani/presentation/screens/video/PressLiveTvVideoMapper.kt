/*
 * Returns the FeedModel carried by the view event, unchanged, as the mapped result.
 */
package my.com.fendavel.awani.presentation.screens.video

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.FeedModel

object PressLiveTvVideoMapper : (BaseAdapter.ViewEvent<FeedModel>) -> FeedModel by {
    it.value
}
