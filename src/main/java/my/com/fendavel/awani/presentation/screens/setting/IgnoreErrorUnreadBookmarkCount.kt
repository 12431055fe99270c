/*
 * Error handler that accepts any Throwable and silently discards it.
 */
package my.com.fendavel.awani.presentation.screens.setting

internal object IgnoreErrorUnreadBookmarkCount : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
    }
}
