/*
 * Wraps each feed item, which may be null, in a category-selected state for the category fixed at
 * construction.
 */
package my.com.fendavel.awani.presentation.screens.video

import my.com.fendavel.awani.core.models.MutableFeedModel
import my.com.fendavel.awani.core.models.VideoCategoryModel

internal class ToCategorySelected(private val videoCategory: VideoCategoryModel) : Function1<MutableFeedModel?, VideoViewModel.VideoState?> {
	override fun invoke(it: MutableFeedModel?): VideoViewModel.VideoState? = VideoViewModel.VideoState.CategorySelected(videoCategory, it)
}
