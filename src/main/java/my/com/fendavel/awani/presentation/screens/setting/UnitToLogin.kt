/*
 * Maps a Unit signal to the Login output of the settings contract.
 */
package my.com.fendavel.awani.presentation.screens.setting

internal object UnitToLogin : (Unit) -> SettingsContract.Output {
    override operator fun invoke(u: Unit) = SettingsContract.Output.Login
}
