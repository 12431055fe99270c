/*
 * A shared Boolean callback that ignores its argument and does nothing.
 */
package my.com.fendavel.awani.presentation.screens.base

internal object AppearsConsumer : (Boolean) -> Unit {
    override fun invoke(it: Boolean) = Unit
}
