package my.com.fendavel.awani.presentation.screens.video

// trackLiveTvPlay error handler
object DefaultVideoViewModelTrackLiveTvPlay2 : (Throwable) -> Unit {
    /**
     * Returns without touching the throwable, so failures leave no trace here.
     */
    override fun invoke(e: Throwable) { /* ignore */ }
}
