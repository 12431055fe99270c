/*
 * Predicate over feed view events that is true only when the event equals exactly the string
 * AD_LOAD_FAILED, case included.
 */
package my.com.fendavel.awani.presentation.screens.video

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.FeedModel

internal object VideoFragmentSetViewModelViewEventLiveTvAdLoadFailed1 : (BaseAdapter.ViewEvent<FeedModel>) -> Boolean {
    override fun invoke(it: BaseAdapter.ViewEvent<FeedModel>) = it.event == "AD_LOAD_FAILED"
}
