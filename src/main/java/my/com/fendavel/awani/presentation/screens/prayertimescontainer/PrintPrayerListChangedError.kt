/*
 * Error handler that prints the throwable's stack trace and otherwise does nothing.
 */
package my.com.fendavel.awani.presentation.screens.prayertimescontainer

internal object PrintPrayerListChangedError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) = it.printStackTrace()
}
