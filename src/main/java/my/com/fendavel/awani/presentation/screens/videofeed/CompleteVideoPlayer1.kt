/*
 * Ignores the finished feed item and returns the adapter's next position, or null without an
 * adapter.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import my.com.fendavel.awani.core.models.FeedModel

internal class CompleteVideoPlayer1(val fragment: VideoFeedFragment) : Function1<FeedModel, Int?> {
    override fun invoke(it: FeedModel): Int? {
        return fragment.feedAdapter?.getNextPosition()
    }
}
