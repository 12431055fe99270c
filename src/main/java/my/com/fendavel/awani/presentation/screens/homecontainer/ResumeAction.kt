/*
 * Function object that maps any Unit input to HomeContainerViewModel.Output.Resume.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

internal object ResumeAction : (Unit) -> HomeContainerViewModel.Output by { HomeContainerViewModel.Output.Resume }
