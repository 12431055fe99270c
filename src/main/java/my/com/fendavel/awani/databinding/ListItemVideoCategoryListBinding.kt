package my.com.fendavel.awani.databinding

/**
 * The category strip binding of the Video tab (list_item_video_category_list; concrete class
 * VideoCategoriesBindingImpl).
 */
typealias ListItemVideoCategoryListBinding = NewsTagsBinding
