/*
 * Maps any error to a category-selected state for the stored category, discards the error and
 * passes no feed item.
 */
package my.com.fendavel.awani.presentation.screens.video

import my.com.fendavel.awani.core.models.VideoCategoryModel

internal class ToEmptyCategorySelected(private val videoCategory: VideoCategoryModel) : Function1<Throwable?, VideoViewModel.VideoState?> {
	override fun invoke(it: Throwable?): VideoViewModel.VideoState? = VideoViewModel.VideoState.CategorySelected(videoCategory)
}
