package my.com.fendavel.awani.presentation.screens.video

import kotlin.Pair
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.VideoInfo

/**
 * Builds the state for a landscape full-screen switch; isFullscreen comes from the pair's first
 * value, and isLandscape is always true.
 */
private class VideoFragmentSetViewModelViewEventFullscreenLiveTvPlayer(private val fragment: VideoFragment) : (Pair<Boolean, FeedModel>) -> VideoInfo{
    override fun invoke(it: Pair<Boolean, FeedModel>): VideoInfo {
        // The first value of the pair is the full-screen flag and the second is the feed shown.
        val bool = it.first
        val feedType = it.second
        return VideoInfo(
                video = feedType,
                currentPosition = fragment.player?.position ?: 0L,
                isLandscape = true,
                isFullscreen = bool,
                playWhenReady = fragment.player?.isPlaying ?: true)
    }
}
