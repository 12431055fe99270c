/*
 * Saves the PlayerView from a start-video event as the fragment's playerView, where later playback
 * requests attach the player, then returns the feed item with its flag.
 */
package my.com.fendavel.awani.presentation.screens.home

import kotlin.Pair
import kotlin.Triple

import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.player.view.PlayerView

class VideoPlayerMapper(
  private val fragment: HomeFragment
) : (Triple<PlayerView, FeedModel, Boolean>) -> Pair<FeedModel, Boolean> {
  override fun invoke(action: Triple<PlayerView, FeedModel, Boolean>): Pair<FeedModel, Boolean> {
    fragment.playerView = action.first
    return Pair(action.second, action.third)
  }
}
