/*
 * Wraps the video info in a play-video state, and throws if the input is null.
 */
package my.com.fendavel.awani.presentation.screens.video

import my.com.fendavel.awani.core.models.VideoInfo

internal object ToPlayVideo : Function1<VideoInfo?, VideoViewModel.VideoState?> {
	override fun invoke(it: VideoInfo?): VideoViewModel.VideoState? = VideoViewModel.VideoState.PlayVideo(it!!)
}
