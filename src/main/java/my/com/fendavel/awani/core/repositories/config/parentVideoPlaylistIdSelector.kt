/*
 * Reads the playlist id from the latest-video section of a Config.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

internal object parentVideoPlaylistIdSelector : (Config) -> String by ({ it: Config -> it.feature.video.latestVideo.playlistId })
