/*
 * Returns its String input unchanged and, only when feedModel is a MutableFeedModel, also stores
 * that String as the model's videoUrl.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.MutableFeedModel

class DefaultVideoFeedViewModelStartVideoPlayerObservablePlaybackUrl2(
    private val feedModel: FeedModel
): (String) -> String {

    override fun invoke(p1: String): String {
        // For any other FeedModel the string still passes through, but nothing is stored.
        if (feedModel is MutableFeedModel) {
            feedModel.videoUrl = p1
        }

        return p1
    }
}
