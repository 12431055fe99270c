/*
 * Swallows errors from the container view model output subscription so it ends silently.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer

internal object StartErrorHandler : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
        // Errors are ignored.
    }
}
