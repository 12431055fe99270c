/*
 * Returns the value list of feature.home.trendingTopics, the same item GetTrendingTopicConfig
 * returns whole, with no filtering or reordering.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config
import my.com.fendavel.awani.core.models.TrendingTopicModel

object GetTrendingTopicModels : (Config) -> List<TrendingTopicModel> {
    override fun invoke(it: Config): List<TrendingTopicModel> {
        return it.feature.home.trendingTopics.value
    }
}
