/*
 * Returns the home share-article URL, or an empty string when it is null.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

internal object articleShareUrlSelector : (Config) -> String by ({ it: Config -> it.feature.home.shareUrls.shareArticleUrl.orEmpty() })
