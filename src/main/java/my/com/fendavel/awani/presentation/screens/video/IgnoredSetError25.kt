/*
 * Error handler that ignores its throwable argument entirely, including null.
 */
package my.com.fendavel.awani.presentation.screens.video

internal object IgnoredSetError25 : Function1<Throwable?, Unit> {
	override fun invoke(e: Throwable?): Unit {
	}
}
