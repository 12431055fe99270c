/*
 * Unwraps an adapter view event into the FeedModel it carries, discarding the event name itself.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.FeedModel

internal object PressBookmarkButton2 : Function1<BaseAdapter.ViewEvent<FeedModel>, FeedModel> {
    override fun invoke(it: BaseAdapter.ViewEvent<FeedModel>): FeedModel {
        return it.value
    }
}
