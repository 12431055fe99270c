/*
 * Function object that maps any Unit input to HomeContainerViewModel.Output.Stop.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

internal object StopAction : (Unit) -> HomeContainerViewModel.Output by { HomeContainerViewModel.Output.Stop }
