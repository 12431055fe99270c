/*
 * Stateless singleton function that accepts a Throwable and returns without rethrowing, logging or
 * storing it.
 */
package my.com.fendavel.awani.presentation.screens.video

object DefaultVideoViewModelSet59 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { /* ignore */ }
}
