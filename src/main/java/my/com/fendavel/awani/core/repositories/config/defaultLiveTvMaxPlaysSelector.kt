/*
 * Reads the nullable pre-roll live TV max plays value from the advertisement config.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

internal object defaultLiveTvMaxPlaysSelector : (Config) -> Int? by ({ it: Config -> it.advertisement.preRollLiveTv.maxPlays })
