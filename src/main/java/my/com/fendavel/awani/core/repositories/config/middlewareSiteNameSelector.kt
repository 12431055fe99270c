/*
 * Reads the site name from the latest-video section of a Config.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

internal object middlewareSiteNameSelector : (Config) -> String by ({ it: Config -> it.feature.video.latestVideo.site })
