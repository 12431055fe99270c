/*
 * Maps any Long emission, ignoring its value, to the fragment's current position.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

internal class PressBackButtons1(val fragment: VideoFeedFragment) : Function1<Long, Int> {
    override fun invoke(it: Long): Int {
        return fragment.currentPosition
    }
}
