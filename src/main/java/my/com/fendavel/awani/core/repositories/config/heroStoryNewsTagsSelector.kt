/*
 * Reads the list of hero-story news tags from the home section.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

internal object heroStoryNewsTagsSelector : (Config) -> List<String> by ({ it: Config -> it.feature.home.heroStory.newsTags })
