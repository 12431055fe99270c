/*
 * Turns a Unit signal into the constant false, whatever emitted it.
 */
package my.com.fendavel.awani.presentation.screens.setting

internal object UnitToFalse : (Unit) -> Boolean {
    override operator fun invoke(u: Unit) = false
}
