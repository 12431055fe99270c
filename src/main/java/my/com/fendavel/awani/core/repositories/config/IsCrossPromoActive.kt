/*
 * Returns the crossPromo isActive flag from feature.setting. A null flag is returned as null.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

object IsCrossPromoActive : (Config) -> Boolean? {
    override fun invoke(it: Config): Boolean? {
        return it.feature.setting.crossPromo.isActive
    }
}
