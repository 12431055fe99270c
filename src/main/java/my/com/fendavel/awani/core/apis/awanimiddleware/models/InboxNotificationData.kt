/*
 * Holds a notification's image, deeplink and external link, each defaulting to empty when absent.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import com.squareup.moshi.Json

data class InboxNotificationData(
    @Json(name = "imageUrl")
    val imageURL: String = "",
    @Json(name = "deeplink")
    val deeplink: String = "",
    @Json(name = "externalLink")
    val externalLink: String? = ""
)
