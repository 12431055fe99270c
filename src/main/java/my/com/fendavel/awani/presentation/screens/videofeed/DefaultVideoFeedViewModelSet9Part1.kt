/*
 * Consumer of Unit values whose invoke is empty, so each emission is ignored.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

object DefaultVideoFeedViewModelSet9Part1 : (Unit) -> Unit {
    override fun invoke(v: Unit) {

    }
}
