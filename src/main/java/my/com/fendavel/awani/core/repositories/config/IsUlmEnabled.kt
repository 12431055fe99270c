/*
 * Returns the top-level ulmEnabled flag of a Config. It is nullable, and no default is applied.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

object IsUlmEnabled : (Config) -> Boolean? {
    override fun invoke(it: Config): Boolean? {
        return it.ulmEnabled
    }
}
