/*
 * Returns the webStories countLabel string as stored, with no formatting applied.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

object GetWebStoryItemLabel : (Config) -> String {
    override fun invoke(it: Config): String {
        return it.feature.home.webStories.countLabel
    }
}
