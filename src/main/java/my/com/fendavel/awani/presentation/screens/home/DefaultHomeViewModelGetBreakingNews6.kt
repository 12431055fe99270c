/*
 * Error handler that prints the Throwable's stack trace and emits nothing else.
 */
package my.com.fendavel.awani.presentation.screens.home

internal object DefaultHomeViewModelGetBreakingNews6 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }

}
