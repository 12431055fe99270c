/*
 * Returns the feed carried in an adapter view event's value without checking the event string,
 * which IsShareClick tests separately.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.FeedModel

internal object ShareFeedSelector : (BaseAdapter.ViewEvent<FeedModel>) -> FeedModel {
    override fun invoke(it: BaseAdapter.ViewEvent<FeedModel>): FeedModel {
        return it.value
    }
}
