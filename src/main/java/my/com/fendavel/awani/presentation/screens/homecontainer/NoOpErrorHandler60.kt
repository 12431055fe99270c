/*
 * Ignores any Throwable it receives; invoke only returns Unit.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

internal object NoOpErrorHandler60 : Function1<Throwable, Unit> {
		override fun invoke(error: Throwable) = Unit
	}
