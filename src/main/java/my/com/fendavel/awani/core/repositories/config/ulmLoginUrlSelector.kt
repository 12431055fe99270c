/*
 * Reads the login URL from the endpoint settings in a Config's ulmConfig.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config

internal object ulmLoginUrlSelector : (Config) -> String by ({ it: Config -> it.ulmConfig.ulmEndpoint.loginUrl })
