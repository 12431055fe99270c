/*
 * Maps any DeeplinkModel to VideoFeedContract.Output.Dismissed, without reading the model's
 * contents at all.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import my.com.fendavel.awani.core.models.DeeplinkModel

object DefaultVideoFeedViewModelSet47 : (DeeplinkModel) -> VideoFeedContract.Output {
    override fun invoke(it: DeeplinkModel): VideoFeedContract.Output = VideoFeedContract.Output.Dismissed
}
