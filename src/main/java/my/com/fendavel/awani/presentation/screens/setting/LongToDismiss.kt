/*
 * Maps any Long to the Dismiss output; the number itself is ignored.
 */
package my.com.fendavel.awani.presentation.screens.setting

internal object LongToDismiss : (Long) -> SettingsContract.Output {
    override operator fun invoke(l: Long) = SettingsContract.Output.Dismiss
}
