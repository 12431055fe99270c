/*
 * Accepts any throwable and drops it, returning Unit without rethrowing.
 */
package my.com.fendavel.awani.presentation.screens.setting

internal object IgnoreError47 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = Unit
}
