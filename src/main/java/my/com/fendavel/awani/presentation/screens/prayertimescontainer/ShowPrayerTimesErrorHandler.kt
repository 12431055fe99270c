/*
 * Swallows errors from prayer-times page output subscriptions so they end silently.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer

internal object ShowPrayerTimesErrorHandler : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
        // Errors are ignored.
    }
}
