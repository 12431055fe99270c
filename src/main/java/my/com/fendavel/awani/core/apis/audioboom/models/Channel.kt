/*
 * Holds one podcast channel and presents it as a PodcastModel, turning nullable fields into the
 * interface's non-null properties with false, zero or empty-string fallbacks.
 */
package my.com.fendavel.awani.core.apis.audioboom.models

import my.com.fendavel.awani.core.models.PodcastModel

data class Channel(
	override val id: String    = "",
	val channelId: Int?        = 0,
	val streamId: Int?         = 0,
	val createdAt: String?     = "",
	val updatedAt: String?     = "",
	override val title: String = "Podcast Channel",
	override val description: String = "",
	override var shareURL: String = "https://www.newsportal.example/podcast",
	val formattedDescription: String = "",
	var channelClipsCount: Int? = 0,
	val images: ChannelImages,
	var isNew: Boolean? = false
) : PodcastModel{

	/**
	 * Reads isNew, so null counts as no new episodes; assigned values are dropped.
	 */
	override var hasNewEpisodes: Boolean
		get() = isNew ?: false
		set(value) {}

	override val coverImageUrl: String
		get() = images.logo ?: ""

	//tie to channelClipsCount
	override var totalCount: Int
		get() = channelClipsCount ?: 0
		set(value) {
			channelClipsCount = value
		}

	override var following : Boolean
		get() = false
		set(value) {

		}

	data class ChannelImages (
		val logo: String? = "",
		val banner: String? = " "
	)
}
