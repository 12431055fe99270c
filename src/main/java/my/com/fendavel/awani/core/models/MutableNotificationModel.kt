package my.com.fendavel.awani.core.models

/**
 * A notification whose read, selection, bookmark and video URL state can change in place.
 */
interface MutableNotificationModel : NotificationModel {
    override var new: Boolean
    override var selected: Boolean
    override var isBookmarked: Boolean
    override var videoUrl: String
}
