package my.com.fendavel.awani.presentation.screens.video

import kotlin.Pair
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.VideoInfo

/**
 * Builds the state for a full-screen switch of the live TV player; isMuted comes from the pair's
 * first value, and isLiveTv is always true.
 */
internal class VideoFragmentSetViewModelViewEventFullscreenLiveTvPlayer(private val fragment: VideoFragment) : (Pair<Boolean, FeedModel>) -> VideoInfo{
    override fun invoke(it: Pair<Boolean, FeedModel>): VideoInfo {
        // The first value of the pair is the muted flag and the second is the feed shown.
        val bool = it.first
        val feedType = it.second
        return VideoInfo(
                feedModel = feedType,
                position = fragment.player?.getPosition() ?: 0L,
                isLiveTv = true,
                isMuted = bool,
                isPlaying = fragment.player?.isPlaying() ?: true)
    }
}
