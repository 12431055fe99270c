/*
 * Returns the trendingTopics isActive flag. It is nullable, and no default replaces null.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

object IsTrendingTopicEnable : (Config) -> Boolean? {
    override fun invoke(it: Config): Boolean? {
        return it.feature.home.trendingTopics.isActive
    }
}
