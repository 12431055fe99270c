/*
 * Error handler that drops every Throwable without logging or rethrowing it.
 */
package my.com.fendavel.awani.presentation.screens.webstory

internal object LoadingErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = Unit
}
