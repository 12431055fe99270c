/*
 * Keeps only feed row events tagged CLICK_SHARE, so share presses split from clicks and bookmarks
 * on the shared stream.
 */
package my.com.fendavel.awani.presentation.screens.home

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.FeedModel

object ShareClickFilter : (BaseAdapter.ViewEvent<FeedModel>) -> Boolean {
  override fun invoke(viewEvent: BaseAdapter.ViewEvent<FeedModel>): Boolean {
    return viewEvent.event == "CLICK_SHARE"
  }
}
