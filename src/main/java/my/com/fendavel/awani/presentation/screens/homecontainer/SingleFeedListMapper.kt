/*
 * Function object that wraps one MutableFeedModel in a read-only single-element list, so a feed
 * becomes listOf(feed).
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

import my.com.fendavel.awani.core.models.MutableFeedModel

internal object SingleFeedListMapper : Function1<MutableFeedModel, List<MutableFeedModel>> {
		override fun invoke(value: MutableFeedModel): List<MutableFeedModel> {
			return listOf(value)
		}
	}
