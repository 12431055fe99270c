/*
 * Singleton callback for errors; invoke ignores the Throwable passed to it entirely.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

object DefaultVideoFeedViewModelSet28: (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {

    }
}
