/*
 * Reads the same pre-roll live TV max plays path as defaultLiveTvMaxPlaysSelector.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

internal object liveTvMaxPlaysSelector : (Config) -> Int? by ({ it: Config -> it.advertisement.preRollLiveTv.maxPlays })
