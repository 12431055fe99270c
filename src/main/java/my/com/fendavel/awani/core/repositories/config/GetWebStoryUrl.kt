/*
 * Returns the webStories url from feature.home of a Config, as stored.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

object GetWebStoryUrl : (Config) -> String {
    override fun invoke(it: Config): String {
        return it.feature.home.webStories.url
    }
}
