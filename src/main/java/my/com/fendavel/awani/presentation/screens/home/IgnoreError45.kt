/*
 * Error handler that accepts any throwable and discards it without action.
 */
package my.com.fendavel.awani.presentation.screens.home

object IgnoreError45 : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) { }
}
