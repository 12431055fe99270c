/*
 * Ignores its Unit argument and returns the fragment's current position, which may be null.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

internal class CurrentPositionProvider(private val fragment: VideoFeedFragment) : (Unit) -> Int? {
    override fun invoke(u: Unit): Int? {
        return fragment.currentPosition
    }
}
