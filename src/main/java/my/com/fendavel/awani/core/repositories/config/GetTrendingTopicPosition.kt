/*
 * Returns the nullable trending-topics position. Null passes through, so callers decide what a
 * missing position means.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

object GetTrendingTopicPosition : (Config) -> Int? {
    override fun invoke(it: Config): Int? {
        return it.feature.home.trendingTopics.position
    }
}
