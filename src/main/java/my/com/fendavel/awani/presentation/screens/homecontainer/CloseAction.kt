/*
 * Function object that maps any Unit input to HomeContainerViewModel.Output.Close.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

internal object CloseAction : (Unit) -> HomeContainerViewModel.Output by { HomeContainerViewModel.Output.Close }
