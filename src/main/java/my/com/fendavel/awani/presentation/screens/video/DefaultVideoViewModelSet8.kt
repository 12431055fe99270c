/*
 * Stateless singleton function that takes a Throwable and finishes with no output, state or
 * rethrow.
 */
package my.com.fendavel.awani.presentation.screens.video

object DefaultVideoViewModelSet8 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { /* ignore */ }
}
