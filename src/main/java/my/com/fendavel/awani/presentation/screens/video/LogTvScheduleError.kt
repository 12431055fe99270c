/*
 * Prints the stack trace of the error it receives, and throws if that error is null.
 */
package my.com.fendavel.awani.presentation.screens.video

internal object LogTvScheduleError : Function1<Throwable?, Unit> {
	override fun invoke(e: Throwable?): Unit {
    e!!.printStackTrace()
	}
}
