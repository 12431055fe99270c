package my.com.fendavel.awani.databinding

/**
 * The category tile binding of the Video tab (list_item_video_category; concrete class
 * VideoCategoryBinding).
 */
typealias ListItemVideoCategoryBinding = VideoCategoryBindingBase
