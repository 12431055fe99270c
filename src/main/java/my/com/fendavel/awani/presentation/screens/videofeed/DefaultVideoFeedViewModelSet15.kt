/*
 * Predicate that is true for every Int except -1, so 0 gives true and -1 gives false.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

object DefaultVideoFeedViewModelSet15: (Int) -> Boolean {
    override fun invoke(it: Int): Boolean = it != -1
}
