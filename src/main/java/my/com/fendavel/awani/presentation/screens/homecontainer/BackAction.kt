/*
 * Function object that maps any Unit input to HomeContainerViewModel.Output.Back.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

internal object BackAction : (Unit) -> HomeContainerViewModel.Output by { HomeContainerViewModel.Output.Back }
