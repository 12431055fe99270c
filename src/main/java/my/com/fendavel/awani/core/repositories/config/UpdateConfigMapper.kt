/*
 * Unwraps a middleware response into its Config payload, and throws NullPointerException when the
 * response field is null.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config
import my.com.fendavel.awani.core.apis.awanimiddleware.models.Response

internal object UpdateConfigMapper : Function1<Response<Config>, Config> {

    override fun invoke(it: Response<Config>): Config {
        return it.response!!
    }
}
