/*
 * Filter on adapter view events that lets through only those whose event name is exactly
 * "CLICK_BOOKMARK"; other events are dropped.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.FeedModel

internal object PressBookmarkButton1 : Function1<BaseAdapter.ViewEvent<FeedModel>, Boolean> {
    override fun invoke(it: BaseAdapter.ViewEvent<FeedModel>): Boolean {
        return it.event == "CLICK_BOOKMARK"
    }
}
