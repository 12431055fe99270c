/*
 * Handler for a feed view event whose empty body ignores the event it receives and returns Unit.
 */
package my.com.fendavel.awani.presentation.screens.video

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.FeedModel

internal object VideoFragmentSetViewModelViewEventLiveTvAdLoadFailed2 : (BaseAdapter.ViewEvent<FeedModel>) -> Unit {
    override fun invoke(it: BaseAdapter.ViewEvent<FeedModel>) {
    }
}
