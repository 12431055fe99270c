/*
 * Returns the webStories isActive flag. Null is passed through for callers to resolve.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

object IsWebStoryEnable : (Config) -> Boolean? {
    override fun invoke(it: Config): Boolean? {
        return it.feature.home.webStories.isActive
    }
}
