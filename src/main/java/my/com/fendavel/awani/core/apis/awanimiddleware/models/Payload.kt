/*
 * Holds the push message body. sentAt and data have no defaults, so the JSON must contain both
 * fields for Moshi to parse it.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import com.squareup.moshi.Json

data class Payload(
    @Json(name = "topic")
    val topic: String = "",
    @Json(name = "sentAt")
    val sentAt: Long,
    @Json(name = "title")
    val title: String = "",
    @Json(name = "message")
    val message: String = "",
    @Json(name = "data")
    val notificationData: InboxNotificationData
)
