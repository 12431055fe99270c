/*
 * Reads the nullable breaking-news interval from a Config's home section.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

internal object breakingNewsIntervalSelector : (Config) -> Int? by ({ it: Config -> it.feature.home.breakingNews.interval })
