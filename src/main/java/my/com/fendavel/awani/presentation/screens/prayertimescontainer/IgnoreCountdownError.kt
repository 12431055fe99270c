/*
 * Error handler that discards any throwable and returns Unit without reacting.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer

internal object IgnoreCountdownError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) = Unit
}
