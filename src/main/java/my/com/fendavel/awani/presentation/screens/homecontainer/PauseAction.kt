/*
 * Function object that maps any Unit input to HomeContainerViewModel.Output.Pause.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

internal object PauseAction : (Unit) -> HomeContainerViewModel.Output by { HomeContainerViewModel.Output.Pause }
