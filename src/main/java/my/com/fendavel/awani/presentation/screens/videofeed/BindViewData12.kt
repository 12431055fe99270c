/*
 * Error callback whose only effect is printing the given Throwable's stack trace.
 */
package my.com.fendavel.awani.presentation.screens.videofeed

internal object BindViewData12 : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
