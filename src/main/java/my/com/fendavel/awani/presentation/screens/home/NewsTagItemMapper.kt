/*
 * Returns the news tag carried by a tag strip event; HomeFragment applies it after
 * NewsTagClickFilter to form the tag press stream.
 */
package my.com.fendavel.awani.presentation.screens.home

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.NewsTagModel

object NewsTagItemMapper : (BaseAdapter.ViewEvent<NewsTagModel>) -> NewsTagModel {
  override fun invoke(viewEvent: BaseAdapter.ViewEvent<NewsTagModel>): NewsTagModel {
    return viewEvent.value
  }
}
