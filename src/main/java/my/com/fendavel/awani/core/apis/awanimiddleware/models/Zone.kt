/*
 * Zone model whose id is read from the mutable zon field.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import my.com.fendavel.awani.core.models.ZoneModel

data class Zone(
    var zon: String,
    override val name: String
): ZoneModel {
    /**
     * Computed on each read, so reassigning zon changes id.
     */
    override val id: String
        get() = zon
}
