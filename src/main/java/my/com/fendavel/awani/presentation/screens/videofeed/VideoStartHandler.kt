/*
 * Records the player view on the fragment and pairs the feed with whether the latest player state
 * signal is PLAYING.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import io.reactivex.subjects.BehaviorSubject
import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.player.view.PlayerView

internal class VideoStartHandler(private val fragment: VideoFeedFragment) : (Pair<PlayerView, FeedModel>) -> Pair<FeedModel, Boolean> {
    override fun invoke(it: Pair<PlayerView, FeedModel>): Pair<FeedModel, Boolean> {
        fragment.playerView = it.first
        // This is false when the signals are not a BehaviorSubject or have no value yet.
        val isPlaying = ((fragment.playerStateSignals as? BehaviorSubject<String>)?.takeIf { subject -> subject.hasValue() }
            ?.value == "PLAYING")
        return Pair(it.second, isPlaying)
    }

}
