/*
 * Returns feature.home.shareUrls.shareVideoUrl. orEmpty() turns a null URL into an empty string,
 * so the result is never null.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

object GetVideoShareUrl : (Config) -> String {
    override fun invoke(it: Config): String {
        return it.feature.home.shareUrls.shareVideoUrl.orEmpty()
    }
}
