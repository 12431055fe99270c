/*
 * Hands back the same FeedModel list object, only typed as an Iterable; no copy is made and order
 * is kept.
 */
package my.com.fendavel.awani.presentation.screens.home

import my.com.fendavel.awani.core.models.FeedModel

internal object DefaultHomeViewModelGetBreakingNews3 : (List<FeedModel>) -> Iterable<FeedModel> {
    override fun invoke(p1: List<FeedModel>): Iterable<FeedModel> {
        return p1
    }

}
