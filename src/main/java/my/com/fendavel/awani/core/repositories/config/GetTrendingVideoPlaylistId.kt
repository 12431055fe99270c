/*
 * Returns the playlist id under feature.video.trendingVideo of a Config, unchanged.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

object GetTrendingVideoPlaylistId : (Config) -> String {
    override fun invoke(it: Config): String {
        return it.feature.video.trendingVideo.playlistId
    }
}
