/*
 * Returns the whole feature.home.trendingTopics item. Sibling getters in this package read its
 * value, position and isActive fields one at a time.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config
import my.com.fendavel.awani.core.apis.astrocms.models.TrendingTopicItem

object GetTrendingTopicConfig : (Config) -> TrendingTopicItem {
    override fun invoke(it: Config): TrendingTopicItem {
        return it.feature.home.trendingTopics
    }
}
