/*
 * Turns a batch of mutable feed models into the view model's feed stream using its current
 * feedOptions, then switches emissions to the scheduler's main thread so downstream subscribers
 * receive results there.
 */
package my.com.fendavel.awani.presentation.screens.home

import io.reactivex.Observable
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.MutableFeedModel

internal class DefaultHomeViewModelGetHomeFeeds42(val viewModel: DefaultHomeViewModel) :
    (List<MutableFeedModel>) -> Observable<List<FeedModel>> {
    override fun invoke(p1: List<MutableFeedModel>): Observable<List<FeedModel>> {
        return viewModel.createFeedStream(p1, viewModel.feedOptions)
            .observeOn(viewModel.scheduler.mainThread())
    }

}
