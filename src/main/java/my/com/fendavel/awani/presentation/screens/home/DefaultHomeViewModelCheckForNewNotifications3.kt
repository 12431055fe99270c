/*
 * Error handler that takes any Throwable and silently discards it.
 */
package my.com.fendavel.awani.presentation.screens.home

internal object DefaultHomeViewModelCheckForNewNotifications3 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
    }

}
