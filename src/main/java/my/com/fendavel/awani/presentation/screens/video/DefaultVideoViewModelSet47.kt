/*
 * Stateless singleton function that takes a Throwable and returns without rethrowing or recording
 * it.
 */
package my.com.fendavel.awani.presentation.screens.video

object DefaultVideoViewModelSet47 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { /* ignore */ }
}
