package my.com.fendavel.awani.databinding

/**
 * Binding of list_item_search_video: FeedItemBinding (feed, rlSearchRoot, image), made by
 * FeedItemBindingImpl.
 */
typealias ListItemSearchVideoBinding = FeedItemBinding
