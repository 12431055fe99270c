/*
 * Boolean function that returns its argument unchanged: true stays true, false stays false.
 */
package my.com.fendavel.awani.presentation.screens.setting

internal object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(p1: Boolean): Boolean = p1
}
