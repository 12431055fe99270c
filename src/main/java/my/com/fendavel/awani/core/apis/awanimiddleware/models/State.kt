/*
 * Describes a state and its zones, exposing the serialized state code as id and zons as zones for
 * StateModel.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import my.com.fendavel.awani.core.models.StateModel
import my.com.fendavel.awani.core.models.ZoneModel

data class State(
    private val state: String,
    override val name: String,
    var zons: List<Zone>,
) : StateModel {
    override val id: String
        get() = state

    override val zones: List<ZoneModel>
        get() = zons
}
