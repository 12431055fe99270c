/*
 * Holds one podcast album and presents it as a PodcastModel, taking its episode count from totals
 * and choosing its cover URL from its own image fields.
 */
package my.com.fendavel.awani.core.apis.audioboom.models

import com.squareup.moshi.Json
import my.com.fendavel.awani.core.apis.audioboom.models.submodels.Image
import my.com.fendavel.awani.core.apis.audioboom.models.submodels.Totals
import my.com.fendavel.awani.core.models.PodcastModel

data class PodcastAlbum(
	override val id: String,
	override val title: String,
	override val description: String,
	override var shareURL: String,
	val totals: Totals,
	val image: String,
	@Json(name = "mosaic_image") val mosaicImage: Image
): PodcastModel {
	override var hasNewEpisodes: Boolean = false

	override val coverImageUrl : String
		get() = when {
			image.isNotEmpty() -> {
				image
			}
			mosaicImage.original.isNotEmpty() -> {
				mosaicImage.original
			}
			else -> ""
		}

	override var following: Boolean = false

	//read from totals.count; setting it has no effect
	override var totalCount: Int
		get() = totals.count
		set(value) {

		}
}
