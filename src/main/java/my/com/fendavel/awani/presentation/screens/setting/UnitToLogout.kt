/*
 * Maps a Unit signal to the Logout output of the settings contract.
 */
package my.com.fendavel.awani.presentation.screens.setting

internal object UnitToLogout : (Unit) -> SettingsContract.Output {
    override operator fun invoke(u: Unit) = SettingsContract.Output.Logout
}
