/*
 * Stateless singleton callback that receives a Throwable and finishes without rethrowing or
 * recording it.
 */
package my.com.fendavel.awani.presentation.screens.video

object DefaultVideoViewModelSet50 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { /* ignore */ }
}
