/*
 * Passes a feed page through unchanged and marks that no more pages exist when it has fewer items
 * than count, for example 7 items with a count of 10.
 */
package my.com.fendavel.awani.presentation.screens.video

import my.com.fendavel.awani.core.models.MutableFeedModel

internal class LatestVideosCheck(private val count: Int, private val viewModel: DefaultVideoViewModel) : Function1<List<MutableFeedModel>?, Iterable<MutableFeedModel>?> {
	override fun invoke(it: List<MutableFeedModel>?): Iterable<MutableFeedModel>? {
    @Suppress("NAME_SHADOWING")
    val it = it!!
    if (it.size < count) {
      viewModel.hasMorePages = false
    }
    return it
	}
}
