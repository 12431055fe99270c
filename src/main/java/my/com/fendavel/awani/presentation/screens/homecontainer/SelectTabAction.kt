/*
 * Wraps a tab index unchanged in HomeContainerViewModel.Output.SelectTab; no range check is done.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

internal object SelectTabAction : (Int) -> HomeContainerViewModel.Output by { HomeContainerViewModel.Output.SelectTab(it) }
