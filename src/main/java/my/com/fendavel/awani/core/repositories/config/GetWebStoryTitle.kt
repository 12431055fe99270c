/*
 * Returns the webStories title string from feature.home of a Config, unchanged.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

object GetWebStoryTitle : (Config) -> String {
    override fun invoke(it: Config): String {
        return it.feature.home.webStories.title
    }
}
