package my.com.fendavel.awani.databinding

/**
 * Binding of list_item_search_article: the concrete NotificationItemBinding2 (notification,
 * rlSearchRoot, icon).
 */
typealias ListItemSearchArticleBinding = NotificationItemBinding2
