/*
 * A shared Boolean function that returns its argument unchanged.
 */
package my.com.fendavel.awani.presentation.screens.base

internal object AppearsIdentity : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean) = p1
}
