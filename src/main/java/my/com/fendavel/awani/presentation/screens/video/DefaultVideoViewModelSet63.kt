/*
 * Stateless singleton callback that accepts a Throwable and returns without rethrowing or
 * recording it anywhere.
 */
package my.com.fendavel.awani.presentation.screens.video

object DefaultVideoViewModelSet63 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { /* ignore */ }
}
