/*
 * Returns a Config's advertisement section by delegating to its property reference.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Advertisement
import my.com.fendavel.awani.core.apis.astrocms.models.Config

internal object advertisementSelector : (Config) -> Advertisement by Config::advertisement
