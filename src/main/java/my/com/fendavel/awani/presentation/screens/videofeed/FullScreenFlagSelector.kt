/*
 * Takes the Boolean flag from a (flag, feed) pair and drops the feed.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

import my.com.fendavel.awani.core.models.FeedModel

internal object FullScreenFlagSelector : (Pair<Boolean, FeedModel>) -> Boolean {
    override fun invoke(it: Pair<Boolean, FeedModel>): Boolean {
        return it.first
    }
}
