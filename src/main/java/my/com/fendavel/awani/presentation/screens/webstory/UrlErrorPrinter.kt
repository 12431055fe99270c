/*
 * Error handler that prints each Throwable's stack trace and otherwise ignores it.
 */
package my.com.fendavel.awani.presentation.screens.webstory

internal object UrlErrorPrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
