/*
 * Wraps a response that holds a list of channels together with their totals.
 */
package my.com.fendavel.awani.core.apis.audioboom.models.bodies

import my.com.fendavel.awani.core.apis.audioboom.models.Channel
import my.com.fendavel.awani.core.apis.audioboom.models.submodels.Totals

data class ChannelsBody(
    val totals: Totals,
    val channels: List<Channel>
)
