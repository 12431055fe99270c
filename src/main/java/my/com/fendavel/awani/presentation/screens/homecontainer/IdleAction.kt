/*
 * Function object that maps any Unit input to HomeContainerViewModel.Output.Idle.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

internal object IdleAction : (Unit) -> HomeContainerViewModel.Output by { HomeContainerViewModel.Output.Idle }
