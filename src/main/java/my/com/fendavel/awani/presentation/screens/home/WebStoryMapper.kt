/*
 * Stores the int pair from a web story press as the fragment's secondFeedRange, then returns the
 * story for the press stream.
 */
package my.com.fendavel.awani.presentation.screens.home

import kotlin.Pair

import my.com.fendavel.awani.core.models.WebStoryModel

class WebStoryMapper(
  private val fragment: HomeFragment
) : (Pair<WebStoryModel, Pair<Int, Int>>) -> WebStoryModel {
  override fun invoke(action: Pair<WebStoryModel, Pair<Int, Int>>): WebStoryModel {
    fragment.secondFeedRange = action.second
    return action.first
  }
}
