/*
 * Reads the nullable hero-story limit from a Config's home section.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

internal object heroStoryLimitSelector : (Config) -> Int? by ({ it: Config -> it.feature.home.heroStory.limit })
