/*
 * Returns the latestVideo usesPlaybackURLApiAsFallback flag from feature.video. The result is
 * nullable, so callers choose the behaviour when it is unset.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

object ShouldUsePlaybackUrlApiAsFallback : (Config) -> Boolean? {
    override fun invoke(it: Config): Boolean? {
        return it.feature.video.latestVideo.usesPlaybackURLApiAsFallback
    }
}
