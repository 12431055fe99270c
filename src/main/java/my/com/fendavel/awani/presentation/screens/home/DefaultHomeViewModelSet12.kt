package my.com.fendavel.awani.presentation.screens.home

/**
 * Error handler that swallows the Throwable with no side effect.
 */
internal object DefaultHomeViewModelSet12 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
    }

}
