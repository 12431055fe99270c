/*
 * Error callback that prints the received Throwable's stack trace to standard error and does
 * nothing else.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

object DefaultVideoFeedViewModelSet13Part2 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
