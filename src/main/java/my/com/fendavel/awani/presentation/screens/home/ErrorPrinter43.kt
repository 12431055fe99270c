/*
 * Error handler that prints each received throwable's stack trace and returns.
 */
package my.com.fendavel.awani.presentation.screens.home

object ErrorPrinter43 : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) { throwable.printStackTrace() }
}
