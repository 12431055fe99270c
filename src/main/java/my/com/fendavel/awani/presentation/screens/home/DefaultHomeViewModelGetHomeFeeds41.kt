/*
 * Loads one trending feed page: for a page number it returns the content repository's
 * getTrendingFeed observable reached through the view model.
 */
package my.com.fendavel.awani.presentation.screens.home

import io.reactivex.Observable
import my.com.fendavel.awani.core.models.MutableFeedModel

internal class DefaultHomeViewModelGetHomeFeeds41(val viewModel: DefaultHomeViewModel) : (Int) -> Observable<List<MutableFeedModel>> {
    override fun invoke(p1: Int): Observable<List<MutableFeedModel>> {
        return viewModel.contentRepository.getTrendingFeed(p1)
    }

}
