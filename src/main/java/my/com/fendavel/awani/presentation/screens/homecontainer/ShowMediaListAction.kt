/*
 * Wraps a media list and Int pair unchanged in HomeContainerViewModel.Output.ShowMediaList,
 * passing both values through as given.
 */
package my.com.fendavel.awani.presentation.screens.homecontainer

import my.com.fendavel.awani.core.models.PlayableMedia

internal object ShowMediaListAction : (Pair<List<PlayableMedia>, Int>) -> HomeContainerViewModel.Output by { HomeContainerViewModel.Output.ShowMediaList(it) }
