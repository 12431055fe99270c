/*
 * Accepts any throwable and drops it, returning Unit without rethrowing.
 */
package my.com.fendavel.awani.presentation.screens.setting

internal object IgnoreDeeplinkError : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = Unit
}
