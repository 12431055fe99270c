/*
 * Returns the feed item carried by a row event; HomeFragment applies it after HomeFeedClickFilter
 * to form the feed press stream.
 */
package my.com.fendavel.awani.presentation.screens.home

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.FeedModel

object HomeFeedItemMapper : (BaseAdapter.ViewEvent<FeedModel>) -> FeedModel {
  override fun invoke(viewEvent: BaseAdapter.ViewEvent<FeedModel>): FeedModel {
    return viewEvent.value
  }
}
