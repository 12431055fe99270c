/*
 * Stateless singleton function that takes a Throwable and returns with no side effect or rethrow.
 */
package my.com.fendavel.awani.presentation.screens.video

object DefaultVideoViewModelSet52 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { /* ignore */ }
}
