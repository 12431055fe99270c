/*
 * Error callback whose empty body discards any Throwable, so nothing is logged or rethrown.
 */
package my.com.fendavel.awani.presentation.screens.video

internal object VideoFragmentBindViewData22 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {

    }
}
