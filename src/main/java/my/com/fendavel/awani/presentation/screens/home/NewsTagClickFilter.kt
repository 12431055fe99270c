/*
 * Keeps only tag strip events tagged exactly CLICK, so the news tag press stream ignores events
 * with other tag strings.
 */
package my.com.fendavel.awani.presentation.screens.home

import my.com.fendavel.android.shared.base.BaseAdapter
import my.com.fendavel.awani.core.models.NewsTagModel

object NewsTagClickFilter : (BaseAdapter.ViewEvent<NewsTagModel>) -> Boolean {
  override fun invoke(viewEvent: BaseAdapter.ViewEvent<NewsTagModel>): Boolean {
    return viewEvent.event == "CLICK"
  }
}
