package my.com.fendavel.awani.databinding

/**
 * The episode row of the podcast lists (list_item_podcast_episode); its concrete class is
 * PodcastEpisodeItemBindingImpl.
 */
typealias ListItemPodcastEpisodeBinding = PodcastEpisodeItemBinding
