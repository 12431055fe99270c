/*
 * Reads the article detail settings from the home feature section of a Config.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.ArticleDetail
import my.com.fendavel.awani.core.apis.astrocms.models.Config

internal object articleDetailSelector : (Config) -> ArticleDetail by ({ it: Config -> it.feature.home.articleDetail })
