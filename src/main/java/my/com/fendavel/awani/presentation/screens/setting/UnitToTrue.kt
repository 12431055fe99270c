/*
 * Turns a Unit signal into the constant true, whatever emitted it.
 */
package my.com.fendavel.awani.presentation.screens.setting

internal object UnitToTrue : (Unit) -> Boolean {
    override operator fun invoke(u: Unit) = true
}
