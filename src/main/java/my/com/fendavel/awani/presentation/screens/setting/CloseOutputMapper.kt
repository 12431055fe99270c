/*
 * Turns any Unit event into the settings Close output, ignoring its input.
 */
package my.com.fendavel.awani.presentation.screens.setting

internal object CloseOutputMapper : Function1<Unit, SettingsContract.Output> {

    override fun invoke(it: Unit): SettingsContract.Output =
            SettingsContract.Output.Close
}
