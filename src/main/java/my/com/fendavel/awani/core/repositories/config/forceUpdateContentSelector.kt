/*
 * Returns the force-update section of a Config through a property reference.
 */
package my.com.fendavel.awani.core.repositories.config

import my.com.fendavel.awani.core.apis.astrocms.models.Config
import my.com.fendavel.awani.core.apis.astrocms.models.ForceUpdate

internal object forceUpdateContentSelector : (Config) -> ForceUpdate by Config::forceUpdate
