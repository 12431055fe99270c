/*
 * Reads the nullable breaking-news active flag from a Config's home feature section.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

internal object breakingNewsVisibilitySelector : (Config) -> Boolean? by ({ it: Config -> it.feature.home.breakingNews.isActive })
