/*
 * Returns the nullable webStories position, passing null through unchanged.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

object GetWebStoryPosition : (Config) -> Int? {
    override fun invoke(it: Config): Int? {
        return it.feature.home.webStories.position
    }
}
