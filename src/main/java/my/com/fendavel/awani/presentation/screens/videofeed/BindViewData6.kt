/*
 * Error callback that ignores the Throwable it receives and returns Unit.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

internal object BindViewData6 : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
    }
}
