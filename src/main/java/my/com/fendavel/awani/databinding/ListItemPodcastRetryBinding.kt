package my.com.fendavel.awani.databinding

/**
 * The retry row of the latest podcast list (list_item_podcast_retry); its concrete class is
 * RetryPanelBindingImpl.
 */
typealias ListItemPodcastRetryBinding = RetryPanelBinding
