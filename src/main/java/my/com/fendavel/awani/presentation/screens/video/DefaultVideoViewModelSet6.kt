/*
 * Stateless singleton callback that takes a Throwable and returns, leaving no trace or rethrow.
 */
package my.com.fendavel.awani.presentation.screens.video

object DefaultVideoViewModelSet6 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { /* ignore */ }
}
