/*
 * Snapshots the fragment player's position, playing flag and muted flag, and ignores the
 * Serializable argument. With no player it yields 0, true, true.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import java.io.Serializable

internal class PlaybackStateProvider(private val fragment: VideoFeedFragment) : (Serializable) -> Triple<Long, Boolean, Boolean> {
    override fun invoke(it: Serializable): Triple<Long, Boolean, Boolean> {
        return Triple(first = fragment.player?.getPosition() ?: 0,
            second = fragment.player?.isPlaying() ?: true, third = fragment.player?.isMuted()
                ?: true)
    }
}
