/*
 * Accepts zero and positive positions, so NO_POSITION (-1) fails.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

internal object IsValidPosition : (Int) -> Boolean {
    override fun invoke(it: Int): Boolean {
        return it >= 0
    }

}
