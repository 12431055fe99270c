/*
 * Error handler that drops the Throwable without any action.
 */
package my.com.fendavel.awani.presentation.screens.home

internal object DefaultHomeViewModelGetShareUrls4 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
    }

}
