/*
 * Returns the feed at a position in the fragment's adapter, or the empty model when there is no
 * adapter, no items, or the position is past the end.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import my.com.fendavel.awani.core.models.FeedModel

internal class LastHighlightedFeedProvider(private val fragment: VideoFeedFragment) : (Int) -> FeedModel? {
    override fun invoke(lastHighlightPosition: Int): FeedModel? {
        val size = fragment.feedAdapter?.itemCount ?: 0
        // With 3 items, position 3 gives EMPTY_MODEL and position 2 gives the third item.
        return if (size > 0 && lastHighlightPosition < size) {
            // null when the adapter or its items are gone
            fragment.feedAdapter?.getItems()?.get(lastHighlightPosition)
        } else {
            FeedModel.EMPTY_MODEL
        }
    }
}
