/*
 * Returns a Config's cross-promo excluded ids string through a property reference.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

internal object crossPromoExcludedIdsSelector : (Config) -> String by Config::crossPromoExcludedIds
