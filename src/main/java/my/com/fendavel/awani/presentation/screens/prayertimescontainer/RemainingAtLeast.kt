/*
 * Predicate passing values at or above the captured threshold; equal values pass.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer

internal class RemainingAtLeast(private val remaining: Long) : Function1<Long, Boolean> {
    override fun invoke(data: Long) = data >= remaining
}
