package my.com.fendavel.awani.core.apis.awanimiddleware.models

import com.squareup.moshi.Json

/**
 * sentAt and notificationData have no defaults. sentAt is in seconds.
 */
data class Payload(
    @field:Json(name = "topic")
    val topic: String = "",
    @field:Json(name = "sentAt")
    val sentAt: Long,
    @field:Json(name = "title")
    val title: String = "",
    @field:Json(name = "message")
    val message: String = "",
    @field:Json(name = "data")
    val notificationData: InboxNotificationData
)
