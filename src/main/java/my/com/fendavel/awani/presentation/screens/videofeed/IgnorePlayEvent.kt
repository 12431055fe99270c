/*
 * Accepts an adapter view event for a feed and discards it, so the call has no effect.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.FeedModel

internal object IgnorePlayEvent : (BaseAdapter.ViewEvent<FeedModel>) -> Unit {
    override fun invoke(it: BaseAdapter.ViewEvent<FeedModel>) {
    }
}
