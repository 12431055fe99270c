/*
 * Records the position from a hero story press in the fragment's scrollPosition, then returns the
 * story, which is passed on as a FeedModel.
 */
package my.com.fendavel.awani.presentation.screens.home

import kotlin.Pair

import my.com.fendavel.awani.core.models.FeedModel
import my.com.fendavel.awani.core.models.MutableFeedModel

class PressHeroStoryMapper(
  private val fragment: HomeFragment
) : (Pair<MutableFeedModel, Int>) -> FeedModel {
  override fun invoke(action: Pair<MutableFeedModel, Int>): FeedModel {
    fragment.scrollPosition = action.second
    return action.first
  }
}
