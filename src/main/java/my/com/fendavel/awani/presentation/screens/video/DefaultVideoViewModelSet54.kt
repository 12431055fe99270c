/*
 * Stateless singleton callback that writes the given Throwable's stack trace to standard error,
 * then returns.
 */
package my.com.fendavel.awani.presentation.screens.video

object DefaultVideoViewModelSet54 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) { e.printStackTrace() }
}
