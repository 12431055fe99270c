/*
 * Returns the whole feature.home.webStories item, whose fields the other WebStory getters in this
 * package read one by one.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config
import my.com.fendavel.awani.core.apis.astrocms.models.WebStoryItem

object GetWebStoryConfig : (Config) -> WebStoryItem {
    override fun invoke(it: Config): WebStoryItem {
        return it.feature.home.webStories
    }
}
