/*
 * Function object that maps any Unit input to HomeContainerViewModel.Output.Share.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

internal object ShareAction : (Unit) -> HomeContainerViewModel.Output by { HomeContainerViewModel.Output.Share }
