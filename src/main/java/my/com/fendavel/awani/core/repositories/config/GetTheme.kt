/*
 * Returns the ThemeModel held directly on a Config, with no defaults applied.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config
import my.com.fendavel.awani.core.models.ThemeModel

object GetTheme : (Config) -> ThemeModel {
    override fun invoke(it: Config): ThemeModel {
        return it.theme
    }
}
