/*
 * Keeps only feed adapter events tagged exactly CLICK, so share and bookmark events fail and plain
 * row presses separate out.
 */
package my.com.fendavel.awani.presentation.screens.home

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.FeedModel

object HomeFeedClickFilter : (BaseAdapter.ViewEvent<FeedModel>) -> Boolean {
  override fun invoke(viewEvent: BaseAdapter.ViewEvent<FeedModel>): Boolean {
    return viewEvent.event == "CLICK"
  }
}
