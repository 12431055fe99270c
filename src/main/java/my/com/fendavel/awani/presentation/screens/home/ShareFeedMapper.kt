/*
 * Returns the feed item from a row event; HomeFragment applies it after ShareClickFilter to form
 * the share press stream.
 */
package my.com.fendavel.awani.presentation.screens.home

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.FeedModel

object ShareFeedMapper : (BaseAdapter.ViewEvent<FeedModel>) -> FeedModel {
  override fun invoke(viewEvent: BaseAdapter.ViewEvent<FeedModel>): FeedModel {
    return viewEvent.value
  }
}
