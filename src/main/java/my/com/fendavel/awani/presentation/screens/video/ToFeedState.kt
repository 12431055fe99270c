/*
 * Builds a feed-loaded state that uses the item both directly and as a one-element list, and
 * throws if the item is null.
 */
package my.com.fendavel.awani.presentation.screens.video

import my.com.fendavel.awani.core.models.MutableFeedModel

internal object ToFeedState : Function1<MutableFeedModel?, VideoViewModel.VideoState?> {
	override fun invoke(it: MutableFeedModel?): VideoViewModel.VideoState = VideoViewModel.VideoState.FeedLoaded(it!!, listOf(it))
}
