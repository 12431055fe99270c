/*
 * Function object that ignores its Unit argument and always returns true.
 */
package my.com.fendavel.awani.presentation.screens.home

object AlwaysTrue28 : Function1<Unit, Boolean> {
    override fun invoke(unit: Unit) = true
}
