/*
 * Stateless singleton function that receives a Throwable and completes with no side effect or
 * rethrow.
 */
package my.com.fendavel.awani.presentation.screens.video

object DefaultVideoViewModelSet61 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { /* ignore */ }
}
