/*
 * Filter that keeps non-negative positions and drops negative ones such as -1.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

internal object PressBackButtons2 : Function1<Int, Boolean> {
    override fun invoke(it: Int): Boolean {
        return it >= 0
    }
}
