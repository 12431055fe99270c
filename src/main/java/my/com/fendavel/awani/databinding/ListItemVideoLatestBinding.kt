package my.com.fendavel.awani.databinding

/**
 * The latest-video row binding of the Video tab; its concrete classes are VideoLatestItemBinding
 * (list_item_video_latest) and ListItemVideoLatestGridBinding (list_item_video_latest_grid).
 */
typealias ListItemVideoLatestBinding = FeedItemBinding2
