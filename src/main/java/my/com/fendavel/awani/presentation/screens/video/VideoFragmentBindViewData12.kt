/*
 * Error callback that prints the Throwable's stack trace to standard error and otherwise lets it
 * go.
 */
package my.com.fendavel.awani.presentation.screens.video

internal object VideoFragmentBindViewData12 : (Throwable) -> Unit{
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
