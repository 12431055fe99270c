/*
 * Wraps a response whose single channel key holds one channel.
 */
package my.com.fendavel.awani.core.apis.audioboom.models.bodies

import my.com.fendavel.awani.core.apis.audioboom.models.Channel

data class ChannelsInfoBody(
    val channel: Channel
)
