/*
 * Returns the webStories pageSize. A null size is passed through with no fallback value.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

object GetWebStoryPaginationCount : (Config) -> Int? {
    override fun invoke(it: Config): Int? {
        return it.feature.home.webStories.pageSize
    }
}
