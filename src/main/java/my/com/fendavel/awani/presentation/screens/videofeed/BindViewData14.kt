/*
 * Error callback that accepts a Throwable and does nothing with it.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

internal object BindViewData14 : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
    }
}
