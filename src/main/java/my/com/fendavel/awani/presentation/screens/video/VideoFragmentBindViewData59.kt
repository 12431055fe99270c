/*
 * Error callback that accepts any Throwable and drops it without logging, rethrowing or reporting.
 */
package my.com.fendavel.awani.presentation.screens.video

internal object VideoFragmentBindViewData59 : (Throwable) -> Unit{
    override fun invoke(e: Throwable) {
        // no-op
    }
}
