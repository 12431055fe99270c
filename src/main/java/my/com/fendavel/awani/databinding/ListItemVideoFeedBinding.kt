package my.com.fendavel.awani.databinding

/**
 * The row binding of the video feed (list_item_video_feed; concrete class VideoFeedItemBindingImpl).
 */
typealias ListItemVideoFeedBinding = VideoFeedItemBinding2
