/*
 * Boolean function that inverts its argument: true gives false, false gives true.
 */
package my.com.fendavel.awani.presentation.screens.setting

internal object BooleanNot : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean): Boolean = !p1
}
