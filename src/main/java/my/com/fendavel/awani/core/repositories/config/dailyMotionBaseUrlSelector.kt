/*
 * Reads the Dailymotion base URL from the latest-video section of a Config.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

internal object dailyMotionBaseUrlSelector : (Config) -> String by ({ it: Config -> it.feature.video.latestVideo.dailyMotionBaseUrl })
