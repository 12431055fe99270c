/*
 * Wraps a tab index unchanged in HomeContainerViewModel.Output.ScrollTo; no range check is done.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

internal object ScrollToTab : (Int) -> HomeContainerViewModel.Output by { HomeContainerViewModel.Output.ScrollTo(it) }
