/*
 * Returns the trendingVideo isActive flag. Its nullable type leaves the caller to decide what null
 * means.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

object GetTrendingVideoVisibility : (Config) -> Boolean? {
    override fun invoke(it: Config): Boolean? {
        return it.feature.video.trendingVideo.isActive
    }
}
