/*
 * Matches adapter view events whose event string is exactly CLICK_PAUSE; every other event string
 * yields false.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.FeedModel

internal object IsPauseClick : (BaseAdapter.ViewEvent<FeedModel>) -> Boolean {
    override fun invoke(it: BaseAdapter.ViewEvent<FeedModel>): Boolean {
        return it.event == "CLICK_PAUSE"
    }
}
