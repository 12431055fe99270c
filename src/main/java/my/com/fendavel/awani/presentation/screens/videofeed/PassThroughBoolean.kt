/*
 * Identity function for Booleans that returns its argument unchanged.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

internal object PassThroughBoolean : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean {
        return it
    }
}
