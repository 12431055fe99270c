/*
 * Stores the int pair from a trending topic press as the fragment's firstFeedRange, which
 * setupFeedList hands to a rebuilt adapter, then returns the topic.
 */
package my.com.fendavel.awani.presentation.screens.home

import kotlin.Pair

import my.com.fendavel.awani.core.models.TrendingTopicModel

class TrendingTopicMapper(
  private val fragment: HomeFragment
) : (Pair<TrendingTopicModel, Pair<Int, Int>>) -> TrendingTopicModel {
  override fun invoke(action: Pair<TrendingTopicModel, Pair<Int, Int>>): TrendingTopicModel {
    fragment.firstFeedRange = action.second
    return action.first
  }
}
