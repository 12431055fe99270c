/*
 * Ignores the incoming Int and looks up the fragment's current position in the adapter, falling
 * back to FeedModel.EMPTY_MODEL.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import my.com.fendavel.awani.core.models.FeedModel

internal class PressBackButtons3(val fragment: VideoFeedFragment) : Function1<Int, FeedModel?> {
    override fun invoke(it: Int): FeedModel? {
        val count = fragment.feedAdapter?.getSize() ?: 0
        // With 3 items, position 3 fails this check and yields the empty model.
        if (count > 0 && fragment.currentPosition < count)
            return fragment.feedAdapter?.getItems()?.get(fragment.currentPosition)
        else
            return FeedModel.EMPTY_MODEL
    }
}
