/*
 * Adapts an inbox notification parsed by Moshi into MutableNotificationModel, so it can be shown
 * in the same lists as other feed items. Title, image and link are read from the nested Payload
 * and its InboxNotificationData on every access. The new and selected flags are the only state
 * this class lets callers change. Video, playlist and bookmark members return fixed empty or false
 * values.
 */
package my.com.fendavel.awani.core.apis.awanimiddleware.models

import com.squareup.moshi.Json
import my.com.fendavel.android.shared.commons.utilities.AppLanguage
import my.com.fendavel.android.shared.commons.utilities.DateTimeUtils
import my.com.fendavel.awani.core.models.MutableNotificationModel

data class InboxNotification(
    @Json(name = "id")
    val id: String,
    @Json(name = "payload")
    val payload: Payload,
    @Json(name = "partner")
    val partner: String = "",
    @Json(name = "platform")
    val platform: String = "",
    @Json(name = "createdAt")
    val createdAt: String = "",
    @Json(name = "deletedAt")
    val deletedAt: String? = null,
    @Json(name = "updatedAt")
    val updatedAt: String? = null,
    override var new: Boolean = true,
    override var selected: Boolean = false
) : MutableNotificationModel {
    override val feedId: String
        get() = this.id

    override val caption: String
        get() = this.payload.title

    override val captionWebTitle: String
        get() = this.payload.title

    override val captionImageUrl: String
        get() = this.payload.notificationData.imageURL

    /**
     * A null externalLink becomes "", so linkUrl and shareLinkUrl never return null.
     */
    override val linkUrl: String
        get() = this.payload.notificationData.externalLink ?: ""

    override val shareLinkUrl: String
        get() = this.payload.notificationData.externalLink ?: ""

    override val lang: String
        get() = ""

    // sentAt is in seconds
    override val publishedTime: Long
        get() = this.payload.sentAt * 1000

    /**
     * The relative time is always formatted in Bahasa, whatever language the app is set to.
     */
    override val displayPublishedTime: String
        get() = DateTimeUtils.formatRelativeTime(AppLanguage.BAHASA, this.publishedTime)

    /**
     * The setter drops the value, so the getter stays false after any write.
     */
    override var isBookmarked: Boolean
        get() = false
        set(value) {}

    override val videoDuration: Long
        get() = 0

    override val objectType: String
        get() = ""

    override val playlistId: String
        get() = ""

    override val playlistTitle: String
        get() = ""

    /**
     * Writes are dropped and reads return "", which matches hasVideo returning false.
     */
    override var videoUrl: String
        get() = ""
        set(url) {}

    override fun hasVideo(): Boolean {
        return false
    }
}
