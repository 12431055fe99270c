/*
 * Reads the landing theme delay from a Config and converts it to a Long.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

internal object minLoadingTimeSelector : (Config) -> Long by ({ it: Config ->
    it.theme
        .landing
        .delay
        .toLong()
})
