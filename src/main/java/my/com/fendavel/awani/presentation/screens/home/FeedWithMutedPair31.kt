/*
 * Function that takes a feed-and-muted pair and returns a new pair holding the same two values.
 */
package my.com.fendavel.awani.presentation.screens.home

import my.com.fendavel.awani.core.models.FeedModel

object FeedWithMutedPair31 : Function1<Pair<FeedModel, Boolean>, Pair<FeedModel, Boolean>> {
    override fun invoke(feedAndMute: Pair<FeedModel, Boolean>) =
        feedAndMute.first to feedAndMute.second
}
